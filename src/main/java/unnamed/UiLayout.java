/*
 * Holds the program's shared look and layout as static fields: screen and window sizes, panel
 * dimensions, colors, fonts, strokes, cursors and many images and icons, plus the zoom state that
 * listeners follow. Static fields are set up in the order written, so the decoded string table
 * comes first and the size block runs before the fields derived from it. Images are found as
 * resources next to this class; a missing one is logged and replaced by a transparent placeholder
 * rather than failing. Zoom flows from updateScale or setWindowSize into setZoom, which clamps the
 * value, recomputes the view ratio and notifies each registered ScaleListener. setScaleSource must
 * run before any of these, because updateScale reads the scale source.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Level;

import javax.swing.ImageIcon;

public class UiLayout {
    // Decoded once, before any other field needs them
    private static final String[] strings = {
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars(""))
    };

    /**
     * Usable desktop area from the local graphics environment, less areas such as taskbars.
     * Because it is read when the class loads, loading this class needs a graphics environment; in
     * a headless one the call throws.
     */
    public final static Rectangle screenBounds = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
    public static final int screenWidth = screenBounds.width;
    public static final int screenHeight = screenBounds.height;

    /**
     * A fixed 1010 by 690 set in the static block; unlike the width and height below it does not
     * follow the screen, and setWindowSize leaves it alone.
     */
    public static final Dimension defaultWindowSize;
    public static int defaultWindowWidth;
    public static int defaultWindowHeight;
    public static Point windowLocation = new Point(-1, -1);
    public static Dimension windowSize;
    public static Dimension headerSize;
    public static Dimension footerSize;
    public static Dimension bodySize;
    public static Dimension toolbarSize;

    static {
        // Runs after screenBounds and before the fields below that read headerSize and
        // toolbarSize, so the values set here are the ones headerInset and separatorSize keep. For
        // example, a screen size of 1280 by 800 gives a body of 1260 by 702 (800 - 52 - 46).
        defaultWindowSize = new Dimension(1010, 690);
        // The starting window size comes from Display.screenSize, not from screenBounds above.
        defaultWindowWidth = Display.screenSize.width;
        defaultWindowHeight = Display.screenSize.height;
        windowSize = new Dimension(defaultWindowWidth, defaultWindowHeight);
        headerSize = new Dimension(defaultWindowWidth, 52);
        footerSize = new Dimension(defaultWindowWidth, 46);
        // The toolbar starts at a fixed width of 380; setWindowSize later stretches it to the
        // whole window width.
        toolbarSize = new Dimension(380, 46);
        // Body height here subtracts only header and footer; setWindowSize also subtracts the
        // toolbar height.
        bodySize = new Dimension(defaultWindowWidth - 20,
                defaultWindowHeight - headerSize.height - footerSize.height);
    }

    /**
     * Unlike the final sizes, these are public mutable ints; of them, this class itself reassigns
     * only splitWidth.
     */
    public static int sidebarWidth = 183;
    public static int rowHeight = 18;
    public static int gap = 20;
    public static int borderWidth = 1;
    public static int buttonHeight = 38;
    public static int buttonSize = 32;
    public static int tabHeight = 34;
    /**
     * Computed once from the load-time header height, 52 - 2 = 50; setWindowSize swaps in a new
     * headerSize but never recomputes this value.
     */
    public static final int headerInset = (int) (headerSize.getHeight() - 2);
    /**
     * Captured once as 6 by 46 from the load-time toolbar height.
     */
    public static final Dimension separatorSize = new Dimension(6, toolbarSize.height - 0);
    public static int sideMargin = 30;
    public static int leftPanelWidth = 160;
    /**
     * Starts at 780; setWindowSize recomputes it as the header width minus 240.
     */
    public static int splitWidth = 780;
    public final static Dimension searchFieldSize = new Dimension(200, 30);

    public static final Color colorDarkGray = new Color(49, 49, 49);
    public static final Color colorGray112 = new Color(112, 112, 112);
    public static final Color colorDarkBackground = new Color(48, 48, 48);
    public static final Color colorGray86 = new Color(86, 86, 86);
    public static final Color colorSlate = new Color(103, 116, 119);
    public static final Color colorGray133 = new Color(133, 133, 133);
    /**
     * These aliases point at the same Color object as colorGray133, so they match by reference as
     * well as by value.
     */
    public static final Color colorGridLine = colorGray133;
    public static final Color colorBorder = colorGray133;
    public static final Color colorHighlightBorder = colorSlate;
    public static final Color colorPanelDark = new Color(49, 49, 49);
    public static final Color colorSkyLight = new Color(206, 237, 246);
    public static final Color colorWhite = Color.white;
    public static final Color colorLime = new Color(176, 221, 17);
    public static final Color colorYellow = new Color(255, 237, 0);
    public static final Color colorRed = new Color(216, 0, 0);

    public static final Color colorDefaultText = colorDarkGray;
    /**
     * Same RGB as colorAccentTranslucent; only alpha differs, 255 for opaque versus 64, which is
     * about a quarter opacity.
     */
    public static final Color colorAccentSolid = new Color(0, 154, 207, 255);
    public static final Color colorAccentTranslucent = new Color(0, 154, 207, 64);
    public static final Color colorGray76 = new Color(76, 76, 76);
    public static final Color colorGray43 = new Color(43, 43, 43);
    public static final Color colorGrayEdge = new Color(76, 76, 76);
    public static final Color colorGray129 = new Color(129, 129, 129);
    public static final Color colorDarkPanel = new Color(49, 49, 49);
    public static final Color colorGray136 = new Color(136, 136, 136);
    /**
     * Alpha 180 of 255, roughly 70 percent opaque.
     */
    public static final Color colorOverlay = new Color(120, 120, 120, 180);
    /**
     * Float parts are scaled to 0 to 255 and rounded, so this is RGB 255, 153, 0, equal in value
     * to colorOrangeAlt.
     */
    public static final Color colorOrangeWarm = new Color(1f, 0.6f, 0f);
    public static final Color colorGrayMid = new Color(0.6f, 0.6f, 0.6f);
    public static final Color colorOrangeAlt = new Color(1f, 0.6f, 0f);
    public static final Color colorCharcoal = new Color(0.17f, 0.16f, 0.15f);
    public static final Color colorDarkGrayStd = Color.DARK_GRAY;
    public static final Color colorTeal = new Color(62, 135, 154);
    public static final Color colorBlueTeal = new Color(0, 160, 198);
    public static final Color colorCyanBright = new Color(42, 182, 216);
    public static final Color colorWhiteAlt = Color.white;
    public static final Color colorSilverGray = new Color(188, 188, 188);
    public static final Color colorWhiteShade = colorWhiteAlt;
    public static final Color colorGray141 = new Color(141, 141, 141);
    public static final Color colorGray59 = new Color(59, 59, 59);
    public static final Color colorGray59Alt = colorGray59;
    public static final Color colorGray230 = new Color(230, 230, 230);
    public static final Color colorGray100 = new Color(100, 100, 100);
    public static final Color colorDeepTeal = new Color(0, 45, 59);
    public static final Color colorBlueBright = new Color(13, 150, 185);
    public static final Color colorWhiteStd = Color.WHITE;
    /**
     * With alpha 0 the color is fully transparent, whatever its RGB parts.
     */
    public static final Color colorTransparent = new Color(0, 0, 0, 0);

    /**
     * Each font field calls getFontName again, and every call scans the installed font families,
     * so the family is chosen separately for each field.
     */
    public static final Font fontBoldTitle = new Font(getFontName(), Font.BOLD, 13);
    public static final Font fontSmallPlain = new Font(getFontName(), Font.PLAIN, 9);
    public static final Font fontPlain10 = new Font(getFontName(), Font.PLAIN, 10);
    public static final Font fontBoldHeader = new Font(getFontName(), Font.BOLD, 13);
    public static final Font fontBoldSmall = new Font(getFontName(), Font.BOLD, 11);
    public static final Font fontPlain12 = new Font(getFontName(), Font.PLAIN, 12);
    public static final Font fontPlain13 = new Font(getFontName(), Font.PLAIN, 13);
    public static final Font fontPlainSmall = new Font(getFontName(), Font.PLAIN, 9);
    public static final Font fontPlain12Alt = new Font(getFontName(), Font.PLAIN, 12);
    public static final Font fontHeadline = new Font(getFontName(), Font.BOLD, 20);

    public static final Font fontPlain9Alt = new Font(getFontName(), Font.PLAIN, 9);
    public static final Font fontPlain11 = new Font(getFontName(), Font.PLAIN, 11);
    public static final Font fontBold10 = new Font(getFontName(), Font.BOLD, 10);

    /**
     * These two take strings[29] directly, with no check that it is installed; java.awt.Font falls
     * back to its default logical font when a family is missing.
     */
    public static final Font fontLarge14 = new Font(strings[29], Font.PLAIN, 14);
    public static final Font fontLarge12 = new Font(strings[29], Font.PLAIN, 12);

    /**
     * Widths 1 and 2, with BasicStroke's default cap and join.
     */
    public static final BasicStroke strokeThin = new BasicStroke(1f);
    public static final BasicStroke strokeThick = new BasicStroke(2f);

    /**
     * Goes through loadImage, so a missing resource yields a logged, transparent 16 by 16 image
     * instead of null. uiImage10 and applyWindowIcon load the same name, strings[5].
     */
    public static final Image splashImage = loadImage(strings[5]);
    public static final Image panelImage = loadImage(unscrambleString(scrambleChars("")));
    public static final Image sidebarImage = loadImage(unscrambleString(scrambleChars("")));
    public static final Image toolbarImage = loadImage(unscrambleString(scrambleChars("")));
    public static final Image headerImage = loadImage(unscrambleString(scrambleChars("")));
    public static final Image footerImage = loadImage(unscrambleString(scrambleChars("")));
    public static final Image scrollTrackImage = loadImage(unscrambleString(scrambleChars("")));
    public static final Image scrollButtonUpImage = loadImage(unscrambleString(scrambleChars("")));
    public static final Image scrollButtonDownImage = loadImage(unscrambleString(scrambleChars("")));
    public static final Image buttonUpImage = loadImage(unscrambleString(scrambleChars("")));
    public static final Image buttonDownImage = loadImage(unscrambleString(scrambleChars("")));
    public static final Image buttonHoverImage = loadImage(unscrambleString(scrambleChars("")));
    public static final Image buttonDisabledImage = loadImage(unscrambleString(scrambleChars("")));
    public static final Image tabLeftImage = loadImage(unscrambleString(scrambleChars("")));
    public static final Image tabRightImage = loadImage(unscrambleString(scrambleChars("")));
    public static final Image tabCenterImage = loadImage(unscrambleString(scrambleChars("")));
    public static final Image tabActiveImage = loadImage(unscrambleString(scrambleChars("")));
    public static final Image tabIdleImage = loadImage(unscrambleString(scrambleChars("")));
    public static final Image searchImage = loadImage(unscrambleString(scrambleChars("")));
    public static final Image closeImage = loadImage(unscrambleString(scrambleChars("")));
    public static final Image menuImage = loadImage(unscrambleString(scrambleChars("")));
    public static final Image helpImage = loadImage(unscrambleString(scrambleChars("")));
    public static final Image settingsImage = loadImage(unscrambleString(scrambleChars("")));
    public static final Image refreshImage = loadImage(unscrambleString(scrambleChars("")));
    public static final Image saveImage = loadImage(unscrambleString(scrambleChars("")));
    public static final Image openImage = loadImage(unscrambleString(scrambleChars("")));

    /**
     * loadIcon builds an ImageIcon, which waits for the image to load before returning, unlike the
     * Toolkit images above, whose pixels can arrive later.
     */
    public static final ImageIcon toolbarIcon01 = loadIcon(unscrambleString(scrambleChars("")));
    public static final ImageIcon toolbarIcon02 = loadIcon(unscrambleString(scrambleChars("")));
    public static final ImageIcon toolbarIcon03 = loadIcon(unscrambleString(scrambleChars("")));
    public static final ImageIcon toolbarIcon04 = loadIcon(unscrambleString(scrambleChars("")));
    public static final ImageIcon toolbarIcon05 = loadIcon(unscrambleString(scrambleChars("")));
    public static final ImageIcon toolbarIcon06 = loadIcon(unscrambleString(scrambleChars("")));
    public static final ImageIcon toolbarIcon07 = loadIcon(unscrambleString(scrambleChars("")));
    public static final ImageIcon toolbarIcon08 = loadIcon(unscrambleString(scrambleChars("")));
    public static final ImageIcon toolbarIcon09 = loadIcon(unscrambleString(scrambleChars("")));
    public static final ImageIcon toolbarIcon10 = loadIcon(unscrambleString(scrambleChars("")));
    public static final ImageIcon toolbarIcon11 = loadIcon(unscrambleString(scrambleChars("")));
    public static final ImageIcon toolbarIcon12 = loadIcon(unscrambleString(scrambleChars("")));
    public static final ImageIcon toolbarIcon13 = loadIcon(unscrambleString(scrambleChars("")));
    public static final ImageIcon toolbarIcon14 = loadIcon(unscrambleString(scrambleChars("")));
    public static final ImageIcon toolbarIcon15 = loadIcon(unscrambleString(scrambleChars("")));
    public static final ImageIcon toolbarIcon16 = loadIcon(unscrambleString(scrambleChars("")));
    public static final ImageIcon toolbarIcon17 = loadIcon(unscrambleString(scrambleChars("")));
    public static final ImageIcon toolbarIcon18 = loadIcon(unscrambleString(scrambleChars("")));
    public static final ImageIcon toolbarIcon19 = loadIcon(unscrambleString(scrambleChars("")));
    public static final ImageIcon toolbarIcon20 = loadIcon(unscrambleString(scrambleChars("")));
    public static final Image logoImage = loadImage(unscrambleString(scrambleChars("")));

    /**
     * Must come after the strings table; loadImageArray builds its 43 resource names from
     * strings[2], strings[3] and strings[4].
     */
    public static final Image[] numberedImages = loadImageArray();

    public static final ImageIcon menuIcon01 = loadIcon(unscrambleString(scrambleChars("")));
    public static final ImageIcon menuIcon02 = loadIcon(unscrambleString(scrambleChars("")));
    public static final ImageIcon menuIcon03 = loadIcon(unscrambleString(scrambleChars("")));
    public static final ImageIcon menuIcon04 = loadIcon(unscrambleString(scrambleChars("")));
    public static final ImageIcon menuIcon05 = loadIcon(unscrambleString(scrambleChars("")));
    public static final ImageIcon menuIcon06 = loadIcon(unscrambleString(scrambleChars("")));
    public static final ImageIcon menuIcon07 = loadIcon(unscrambleString(scrambleChars("")));
    public static final ImageIcon menuIcon08 = loadIcon(unscrambleString(scrambleChars("")));
    public static final ImageIcon menuIcon09 = loadIcon(unscrambleString(scrambleChars("")));
    public static final ImageIcon menuIcon10 = loadIcon(unscrambleString(scrambleChars("")));
    public static final ImageIcon menuIcon11 = loadIcon(unscrambleString(scrambleChars("")));
    public static final ImageIcon menuIcon12 = loadIcon(unscrambleString(scrambleChars("")));
    public static final ImageIcon menuIcon13 = loadIcon(unscrambleString(scrambleChars("")));
    public static final ImageIcon menuIcon14 = loadIcon(unscrambleString(scrambleChars("")));
    public static final ImageIcon menuIcon15 = loadIcon(unscrambleString(scrambleChars("")));
    public static final ImageIcon menuIcon16 = loadIcon(unscrambleString(scrambleChars("")));
    public static final ImageIcon menuIcon17 = loadIcon(unscrambleString(scrambleChars("")));

    public static final ImageIcon listIcon01 = loadIcon(unscrambleString(scrambleChars("")));
    public static final ImageIcon listIcon02 = loadIcon(unscrambleString(scrambleChars("")));
    public static final ImageIcon listIcon03 = loadIcon(unscrambleString(scrambleChars("")));
    public static final ImageIcon listIcon04 = loadIcon(unscrambleString(scrambleChars("")));
    public static final ImageIcon listIcon05 = loadIcon(unscrambleString(scrambleChars("")));

    public static final Image uiImage01 = loadImage(unscrambleString(scrambleChars("")));
    public static final Image uiImage02 = loadImage(unscrambleString(scrambleChars("")));
    public static final Image uiImage03 = loadImage(unscrambleString(scrambleChars("")));
    public static final Image uiImage04 = loadImage(unscrambleString(scrambleChars("")));
    public static final Image uiImage05 = loadImage(unscrambleString(scrambleChars("")));
    public static final Image uiImage06 = loadImage(unscrambleString(scrambleChars("")));
    public static final Image uiImage07 = loadImage(unscrambleString(scrambleChars("")));
    public static final Image uiImage08 = loadImage(unscrambleString(scrambleChars("")));
    public static final Image uiImage09 = loadImage(unscrambleString(scrambleChars("")));
    /**
     * Same resource name as splashImage.
     */
    public static final Image uiImage10 = loadImage(strings[5]);
    public static final Image uiImage11 = loadImage(unscrambleString(scrambleChars("")));
    public static final Image uiImage12 = loadImage(unscrambleString(scrambleChars("")));
    public static final Image uiImage13 = loadImage(unscrambleString(scrambleChars("")));
    public static final Image uiImage14 = loadImage(unscrambleString(scrambleChars("")));
    public static final Image uiImage15 = loadImage(unscrambleString(scrambleChars("")));
    public static final Image uiImage16 = loadImage(unscrambleString(scrambleChars("")));
    public static final Image uiImage17 = loadImage(unscrambleString(scrambleChars("")));
    public static final Image uiImage18 = loadImage(unscrambleString(scrambleChars("")));
    public static final Image uiImage19 = loadImage(unscrambleString(scrambleChars("")));

    public static final ImageIcon statusIcon01 = loadIcon(unscrambleString(scrambleChars("")));
    public static final ImageIcon statusIcon02 = loadIcon(unscrambleString(scrambleChars("")));

    public static final Image uiImage20 = loadImage(unscrambleString(scrambleChars("")));
    public static final Image uiImage21 = loadImage(unscrambleString(scrambleChars("")));
    public static final Image uiImage22 = loadImage(unscrambleString(scrambleChars("")));
    public static final Image uiImage23 = loadImage(unscrambleString(scrambleChars("")));
    public static final Image uiImage24 = loadImage(unscrambleString(scrambleChars("")));
    public static final Image uiImage25 = loadImage(unscrambleString(scrambleChars("")));
    public static final Image uiImage26 = loadImage(unscrambleString(scrambleChars("")));
    public static final Image uiImage27 = loadImage(unscrambleString(scrambleChars("")));

    /**
     * The predefined hand cursor, shared by reference with buttonCursor.
     */
    public static final Cursor handCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
    public static final Cursor buttonCursor = handCursor;
    public static final Font fontPlain12Small = new Font(getFontName(), Font.PLAIN, 12);
    public static final Font fontBold12 = new Font(getFontName(), Font.BOLD, 12);
    public static final Font fontPlain12Bold = fontBold12;
    /**
     * These alias existing fonts; fontPlain12Bold refers to the bold 12-point fontBold12.
     */
    public static final Font labelFont = fontPlain12;

    /**
     * The resource name first goes through LocalizedStrings.lookup, so the file loaded depends on
     * what that lookup returns. navIcon05 and navIcon06 skip the lookup.
     */
    public static final ImageIcon navIcon01 = loadIcon(LocalizedStrings.lookup(unscrambleString(scrambleChars(""))));
    public static final ImageIcon navIcon02 = loadIcon(LocalizedStrings.lookup(unscrambleString(scrambleChars(""))));
    public static final ImageIcon navIcon03 = loadIcon(LocalizedStrings.lookup(unscrambleString(scrambleChars(""))));
    public static final ImageIcon navIcon04 = loadIcon(LocalizedStrings.lookup(unscrambleString(scrambleChars(""))));
    public static final ImageIcon navIcon05 = loadIcon(unscrambleString(scrambleChars("")));
    public static final ImageIcon navIcon06 = loadIcon(unscrambleString(scrambleChars("")));
    public static final ImageIcon navIcon07 = loadIcon(LocalizedStrings.lookup(unscrambleString(scrambleChars(""))));
    public static final ImageIcon navIcon08 = loadIcon(LocalizedStrings.lookup(unscrambleString(scrambleChars(""))));
    public static final ImageIcon navIcon09 = loadIcon(LocalizedStrings.lookup(unscrambleString(scrambleChars(""))));
    public static final ImageIcon navIcon10 = loadIcon(LocalizedStrings.lookup(unscrambleString(scrambleChars(""))));
    public static final ImageIcon navIcon11 = loadIcon(LocalizedStrings.lookup(unscrambleString(scrambleChars(""))));

    public static final Image imgHeader = loadImage(unscrambleString(scrambleChars("")));
    public static final Image imgFooter = loadImage(unscrambleString(scrambleChars("")));
    public static final Image imgButtonUp = loadImage(unscrambleString(scrambleChars("")));
    /**
     * Passing true makes loadImageOptional ask for width and height at once. That starts producing
     * this image now, with observers attached, instead of waiting until something first asks for
     * its pixels.
     */
    public static final Image imgButtonDn = loadImageOptional(unscrambleString(scrambleChars("")), true);
    public static final Image imgButtonHoverUp = loadImage(unscrambleString(scrambleChars("")));
    public static final Image imgButtonHoverDn = loadImage(unscrambleString(scrambleChars("")));
    public static final Image imgSlateBg = loadImageOptional(unscrambleString(scrambleChars("")), true);

    public static final Image imgTabLeft = loadImage(unscrambleString(scrambleChars("")));
    public static final Image imgTabRight = loadImage(unscrambleString(scrambleChars("")));
    public static final Image imgTabLeftUp = loadImage(unscrambleString(scrambleChars("")));
    public static final Image imgTabRightUp = loadImage(unscrambleString(scrambleChars("")));
    public static final Image imgTabCenter = loadImage(unscrambleString(scrambleChars("")));
    public static final Image imgTabCenterUp = loadImage(unscrambleString(scrambleChars("")));
    public static final Image imgTabEnd = loadImage(unscrambleString(scrambleChars("")));

    public static final Image uiImage28 = loadImage(unscrambleString(scrambleChars("")));
    public static final Image uiImage29 = loadImage(unscrambleString(scrambleChars("")));
    public static final Image uiImage30 = loadImage(unscrambleString(scrambleChars("")));
    public static final Image uiImage31 = loadImage(unscrambleString(scrambleChars("")));
    public static final Image uiImage32 = loadImage(unscrambleString(scrambleChars("")));
    public static final Image uiImage33 = loadImage(unscrambleString(scrambleChars("")));
    public static final Image uiImage34 = loadImage(unscrambleString(scrambleChars("")));
    public static final Image uiImage35 = loadImage(unscrambleString(scrambleChars("")));
    public static final Image uiImage36 = loadImage(unscrambleString(scrambleChars("")));
    public static final Image uiImage37 = loadImage(unscrambleString(scrambleChars("")));
    public static final Image uiImage38 = loadImage(unscrambleString(scrambleChars("")));
    public static final Image uiImage39 = loadImage(unscrambleString(scrambleChars("")));
    public static final Image uiImage40 = loadImage(unscrambleString(scrambleChars("")));
    public static final Image uiImage41 = loadImageOptional(unscrambleString(scrambleChars("")), true);

    /**
     * Each set passes three images to the StateImages constructor in the order given; the names
     * come straight from the strings table.
     */
    public static final StateImages bgImageSetA = new StateImages(loadImage(strings[30]), loadImage(strings[33]), loadImage(strings[28]));
    public static final StateImages bgImageSetB = new StateImages(loadImage(strings[32]), loadImage(strings[31]), loadImage(strings[34]));

    public static final Image uiImage42 = loadImageOptional(unscrambleString(scrambleChars("")), true);
    public static final Image imgToggleLeft = loadImage(unscrambleString(scrambleChars("")));
    public static final Image imgToggle = loadImage(unscrambleString(scrambleChars("")));
    public static final Image imgToggleRight = loadImage(unscrambleString(scrambleChars("")));
    public static final Image uiImage43 = loadImage(unscrambleString(scrambleChars("")));
    public static final Image imgToggleLeftF = loadImageOptional(unscrambleString(scrambleChars("")), true);
    public static final Image imgToggleRightF = loadImageOptional(unscrambleString(scrambleChars("")), true);

    /**
     * Each blankImage call returns its own new transparent 16 by 16 image, so these fields are
     * separate objects; drawing into one leaves the others untouched.
     */
    public static final Image uiImage44 = blankImage();
    public static final Image uiImage46 = blankImage();
    public static final Image uiImage47 = blankImage();
    public static final Image uiImage48 = blankImage();
    public static final Image uiImage52 = blankImage();
    public static final Image uiImage53 = blankImage();
    public static final Image uiImage56 = blankImage();
    public static final Image uiImage57 = blankImage();
    public static final Image uiImage58 = blankImage();
    public static final Image uiImage59 = blankImage();
    public static final Image uiImage60 = blankImage();
    public static final Image uiImage61 = blankImage();
    public static final Image uiImage62 = blankImage();
    public static final Image ui65 = blankImage();
    public static final Image ui66 = blankImage();
    public static final Image ui67 = blankImage();
    public static final Image addImage = blankImage();
    public static final Image deleteImage = blankImage();
    public static final Image editImage = blankImage();
    public static final Image resizeBarImage = blankImage();
    public static final Image resizeGripImage = blankImage();

    public static final Color colorSeparator = new Color(73, 73, 73);
    public static final Color colorSeparatorAlt = new Color(78, 78, 78);

    public static final Image imageViewport = loadImage(unscrambleString(scrambleChars("")));
    public static final Image imageViewportCircle = loadImage(unscrambleString(scrambleChars("")));
    public static final Image imageThumb = loadImage(unscrambleString(scrambleChars("")));
    public static final Image imageThumbLong = loadImage(unscrambleString(scrambleChars("")));
    public static final Image imageThumbMedium = loadImage(unscrambleString(scrambleChars("")));
    public static final Image imageThumbHover = loadImage(unscrambleString(scrambleChars("")));
    public static final Image noPosition = loadImage(unscrambleString(scrambleChars("")));
    public static final Image imageFullScreen = loadImage(unscrambleString(scrambleChars("")));

    /**
     * Made with the constructor rather than getPredefinedCursor, so it is a separate object from
     * the shared predefined default cursor.
     */
    public static final Cursor defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);
    /**
     * Each cursor uses a loaded image with its hotspot at (10, 10) and a name from the decoded
     * table. A missing image falls back to the 16 by 16 blank, which still contains that point,
     * but the toolkit may rescale cursor images to its own size.
     */
    public static final Cursor customCursorF = Toolkit.getDefaultToolkit().createCustomCursor(loadImage(unscrambleString(scrambleChars(""))), new Point(10, 10), unscrambleString(scrambleChars("")));
    public static final Cursor customCursorA = Toolkit.getDefaultToolkit().createCustomCursor(loadImage(unscrambleString(scrambleChars(""))), new Point(10, 10), unscrambleString(scrambleChars("")));
    public static final Cursor customCursorB = Toolkit.getDefaultToolkit().createCustomCursor(loadImage(unscrambleString(scrambleChars(""))), new Point(10, 10), unscrambleString(scrambleChars("")));
    public static final Cursor customCursorC = Toolkit.getDefaultToolkit().createCustomCursor(loadImage(unscrambleString(scrambleChars(""))), new Point(10, 10), unscrambleString(scrambleChars("")));
    public static final Cursor customCursorD = Toolkit.getDefaultToolkit().createCustomCursor(loadImage(unscrambleString(scrambleChars(""))), new Point(10, 10), unscrambleString(scrambleChars("")));
    public static final Cursor customCursorE = Toolkit.getDefaultToolkit().createCustomCursor(loadImage(unscrambleString(scrambleChars(""))), new Point(10, 10), unscrambleString(scrambleChars("")));

    /**
     * Notified in insertion order by setZoom and applyZoom. An ArrayList allows the same listener
     * twice, and that listener then gets two calls per change. A listener that adds or removes
     * listeners while being notified makes the iterator throw ConcurrentModificationException.
     */
    static ArrayList<ScaleListener> scaleListeners = new ArrayList<>();
    /**
     * Set by updateScale: zoomX feeds baseScale, and zoomY feeds getMaxZoom and isLargeZoom.
     */
    public static double zoomX;
    public static double zoomY;
    /**
     * zoomLevel divided by baseScale, recomputed on every zoom change; the 50 that updateScale
     * sets lasts only until its setZoom call replaces it.
     */
    private static double viewRatio;
    /**
     * zoomX divided by the body width at the time of the last updateScale, e.g. 990 / 990 = 1.
     */
    private static double baseScale;
    /**
     * The lower bound clampZoom applies; it stays 0 until updateScale sets it to 1.005.
     */
    public static double minZoom;

    /**
     * A boxed Double; getZoomLevel unboxes it.
     */
    public static Double zoomLevel = 1d;
    public static Double defaultZoom = 1d;

    private static ScaleSource scaleSource;
    private static ImageIcon windowIcon = null;
    /**
     * In updateScale, true makes a preferred zoom be followed at once by setZoom(min(getMaxZoom(),
     * 12)), so listeners see two changes and the second value is the one kept.
     */
    public static boolean updating;
    public static boolean resetOnRelease;
    public static boolean branchFlag;
    public static boolean enabled;

    /**
     * Fills 43 slots using 1-based numbers. For example, i = 7 stores strings[3] + "7" +
     * strings[4] in slot 6, and i = 12 stores strings[2] + "12" + strings[4] in slot 11, so
     * numbers below 10 and from 10 up get different prefixes. Each load falls back to a blank
     * image, so no slot is left null.
     */
    private static Image[] loadImageArray() {
        final Image[] imageArray = new Image[43];
        for (int i = 1; i <= imageArray.length; ++i) {
            String path;
            if (i < 10) path = strings[3] + i; else path = strings[2] + i;
            path = path + strings[4];

            imageArray[i - 1] = loadImage(path);
        }
        return imageArray;
    }

    /**
     * Recomputes the zoom baseline for new viewport sizes, then picks a zoom. Example: zoomX 990
     * with a body 990 wide gives baseScale 1; with zoomY 34, getMaxZoom is 68 * 1 / 34 = 2, so
     * with no preferred zoom this calls setZoom(min(2, 12)) = setZoom(2). scaleSource must already
     * be set through setScaleSource.
     */
    public static void updateScale(double zoomX, double zoomY) {
        UiLayout.zoomX = zoomX;
        UiLayout.zoomY = zoomY;
        // Reads bodySize as it is now, which is why setWindowSize resizes the body before calling
        // here.
        baseScale = UiLayout.zoomX / bodySize.width;
        minZoom = 1.005;
        viewRatio = 50;

        // A preferred zoom of -1 means none and falls to the else branch; any other value is
        // applied through setZoom, so it is still clamped.
        if (scaleSource.getPreferredZoom() != -1) {
            setZoom(scaleSource.getPreferredZoom());
            if (updating)
                setZoom(Math.min(getMaxZoom(), 12));
        } else {
            setZoom(Math.min(getMaxZoom(), 12));
        }
    }

    /**
     * Duplicates are kept, and each copy is notified.
     */
    public static void addScaleListener(ScaleListener m) {
        scaleListeners.add(m);
    }

    /**
     * Removes the first equal entry only; does nothing if the listener is not registered.
     */
    public static void removeScaleListener(ScaleListener m) {
        scaleListeners.remove(m);
    }

    /**
     * Clamps the requested zoom, stores it as zoomLevel, recomputes viewRatio, and passes the
     * stored value, not the requested one, to each listener. Example with baseScale 1, minZoom
     * 1.005 and a max of 2: setZoom(0.5) stores 1.005 if the setting read in clampZoom has a
     * value, or 2 if it is empty.
     */
    public static void setZoom(final double zoom) {
        boolean updating = UiLayout.updating;

        zoomLevel = clampZoom(zoom);

        // Uses the clamped value; for example zoom 2 with baseScale 0.5 gives a viewRatio of 4.
        viewRatio = zoomLevel / baseScale;
        Iterator<ScaleListener> iterator = scaleListeners.iterator();
        // While updating, the first listener is notified without checking that one exists
        if (updating)
            iterator.next().onZoomChanged(zoomLevel);
        while (iterator.hasNext())
            iterator.next().onZoomChanged(zoomLevel);
    }

    /**
     * Like setZoom but stores the value unclamped, so it can fall below minZoom or exceed
     * getMaxZoom, and listeners get exactly the given number.
     */
    public static void applyZoom(double zoom) {
        boolean updating = UiLayout.updating;
        zoomLevel = zoom;
        viewRatio = zoomLevel / baseScale;
        Iterator<ScaleListener> iterator = scaleListeners.iterator();
        // While updating, the first listener is notified without checking that one exists
        if (updating)
            iterator.next().onZoomChanged(zoomLevel);
        while (iterator.hasNext())
            iterator.next().onZoomChanged(zoomLevel);
    }

    /**
     * Raises the zoom to at least minZoom. When the setting under strings[6] reads as the empty
     * string, which is also the default passed here, it also raises the zoom to at least
     * min(getMaxZoom(), 12). With a max of 4, a request of 3 becomes 4 and 9 stays 9. There is no
     * upper clamp.
     */
    public static double clampZoom(double zoom) {
        double v = Math.max(minZoom, zoom);
        // Read from SettingsStore on every clamp, so a change to that setting takes effect at the
        // next zoom change.
        final String config = SettingsStore.getInstance().getValueOrDefault(strings[6], "");
        if (config.equals("")) {
            v = Math.max(v, Math.min(getMaxZoom(), 12));
        }
        return v;
    }

    public static double getZoomLevel() {
        return zoomLevel;
    }

    /**
     * Recomputed on each call from the current fields; e.g. baseScale 1 and zoomY 17 give 68 / 17
     * = 4.
     */
    public static double getMaxZoom() {
        return 68 * baseScale / zoomY;
    }

    public static double getViewRatio() {
        return viewRatio;
    }

    /**
     * The first test is zoomLevel > getMaxZoom() with both sides multiplied by zoomY / baseScale,
     * which holds when both are positive. With baseScale 1 and zoomY 17, zoom 4.5 gives 76.5 > 68,
     * so the result is true. Failing that, any zoom of 12 or more also counts as large.
     */
    public static boolean isLargeZoom() {
        if (getZoomLevel() * zoomY / baseScale > 68)
            return true;
        if (getZoomLevel() >= 12)
            return true;
        else
            return false;
    }

    /**
     * Resolves strings[7] + path relative to this class. A missing resource, or a URL whose path
     * ends in a slash as a directory does, is logged with the name and replaced by an icon around
     * a new blank image, so callers always get an icon.
     */
    private static ImageIcon loadIcon(String path) {
        URL res = UiLayout.class.getResource(strings[7] + path);
        if (res != null && !res.getPath().endsWith("/")) return new ImageIcon(res); else{
            ErrorLog.log(strings[9] + path + strings[8], LogCategory.LOG_GUI_MSG);
            return new ImageIcon(blankImage());
        }
    }

    /**
     * The lazy form: returns the toolkit image without starting its load.
     */
    public static Image loadImage(String name) {
        return loadImageOptional(name, false);
    }

    /**
     * Uses the same lookup and fallback as loadIcon but returns an Image from Toolkit.getImage.
     * That image returns at once and may load in the background, reporting -1 sizes until its data
     * is known.
     */
    public static Image loadImageOptional(String name, boolean optional) {
        URL res = UiLayout.class.getResource(strings[7] + name);
        if (res != null && !res.getPath().endsWith("/")) {
            final Toolkit toolkit = Toolkit.getDefaultToolkit();
            final Image image = toolkit.getImage(res);
            if (optional) {
                // Asking for dimensions with an observer starts producing the image and registers
                // that observer to be told as data arrives; the returned sizes are ignored here.
                image.getWidth(new ImageUpdateObserver());
                image.getHeight(new HeightObserver());
            }
            return image;
        } else{
            ErrorLog.log(strings[9] + name + strings[8], LogCategory.LOG_GUI_MSG);
            return blankImage();
        }
    }

    // missing art (a resource under a hidden name) is a blank placeholder
    static Image blankImage() {
        // TYPE_INT_ARGB pixels start as zero, which is fully transparent.
        return new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
    }

    /**
     * Rebuilds every size from the new width and height, then rescales with the current zoomX and
     * zoomY. Unlike the static block, the toolbar spans the whole width and its height is also
     * taken from the body. For example, w 1200 and h 800 give a splitWidth of 960 and a body of
     * 1180 by 656 (800 - 52 - 46 - 46). headerInset, separatorSize and defaultWindowSize keep
     * their load-time values.
     */
    public static void setWindowSize(int w, int h) {
        defaultWindowWidth = w;
        defaultWindowHeight = h;
        // New Dimension objects replace the old ones, so code still holding a previous Dimension
        // keeps seeing the old size.
        windowSize = new Dimension(defaultWindowWidth, defaultWindowHeight);
        headerSize = new Dimension(defaultWindowWidth, 52);
        splitWidth = headerSize.width - 240;
        footerSize = new Dimension(defaultWindowWidth, 46);
        toolbarSize = new Dimension(defaultWindowWidth, 46);
        bodySize = new Dimension(defaultWindowWidth - 20,
                defaultWindowHeight - headerSize.height - footerSize.height - toolbarSize.height);
        // Goes through updateScale, so setScaleSource must already have run.
        updateScale(zoomX, zoomY);
    }

    /**
     * Writes the screen, window and section sizes and the zoom values as CONFIG-level GUI log
     * entries, each a label from the strings table followed by its value; a few entries carry only
     * a label.
     */
    public static void logLayoutState() {
        boolean updating = UiLayout.updating;
        ErrorLog.log(strings[16], LogCategory.LOG_GUI_MSG, Level.CONFIG);
        ErrorLog.log(strings[26] + screenWidth, LogCategory.LOG_GUI_MSG, Level.CONFIG);
        ErrorLog.log(strings[12] + screenHeight, LogCategory.LOG_GUI_MSG, Level.CONFIG);
        ErrorLog.log(strings[24] + defaultWindowWidth, LogCategory.LOG_GUI_MSG, Level.CONFIG);
        ErrorLog.log(strings[10] + defaultWindowHeight, LogCategory.LOG_GUI_MSG, Level.CONFIG);
        ErrorLog.log(strings[17] + windowSize.toString(), LogCategory.LOG_GUI_MSG, Level.CONFIG);
        ErrorLog.log(strings[22] + headerSize.toString(), LogCategory.LOG_GUI_MSG, Level.CONFIG);
        ErrorLog.log(strings[18] + footerSize.toString(), LogCategory.LOG_GUI_MSG, Level.CONFIG);
        ErrorLog.log(strings[14] + toolbarSize.toString(), LogCategory.LOG_GUI_MSG, Level.CONFIG);
        ErrorLog.log(strings[15] + bodySize, LogCategory.LOG_GUI_MSG, Level.CONFIG);
        ErrorLog.log(strings[13] + zoomLevel, LogCategory.LOG_GUI_MSG, Level.CONFIG);
        ErrorLog.log(strings[25] + defaultZoom, LogCategory.LOG_GUI_MSG, Level.CONFIG);
        ErrorLog.log(strings[19] + viewRatio, LogCategory.LOG_GUI_MSG, Level.CONFIG);
        ErrorLog.log(strings[23], LogCategory.LOG_GUI_MSG, Level.CONFIG);
        ErrorLog.log(strings[11], LogCategory.LOG_GUI_MSG, Level.CONFIG);
        ErrorLog.log(strings[21], LogCategory.LOG_GUI_MSG, Level.CONFIG);
        ErrorLog.log(strings[20] + getViewRatio(), LogCategory.LOG_GUI_MSG, Level.CONFIG);
        ErrorLog.log(strings[27], LogCategory.LOG_GUI_MSG, Level.CONFIG);
        if (AppEvent.enabled)
            updating = !updating;
    }

    /**
     * Stores the source that updateScale asks for a preferred zoom and also registers it as a
     * listener, so it hears every later zoom change. Calling this again with another source leaves
     * the old one in the listener list.
     */
    public static void setScaleSource(ScaleSource scaleSource) {
        UiLayout.scaleSource = scaleSource;
        addScaleListener(UiLayout.scaleSource);
    }

    /** Gives a chord lane the look of the timeline: the font of its name. */
    public static void applyPalette(Palette palette) {
        // Sets only the font; fontBoldSmall is bold 11 point in the family that getFontName chose
        // at load time.
        palette.font = fontBoldSmall;
    }

    /**
     * Builds the icon from the strings[5] image on the first call only and reuses it afterwards.
     * Wrapping it in ImageIcon waits for the image to load before it is handed to the window.
     */
    public static void applyWindowIcon(Window parent) {
        if (windowIcon == null)
            windowIcon = new ImageIcon(UiLayout.loadImage(strings[5]));
        parent.setIconImage(windowIcon.getImage());
    }

    /**
     * Compares the name with every installed family name, ignoring case, and returns false if none
     * matches.
     */
    private static boolean hasFontFamily(String family) {
        final GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        final String[] fontFamilyNames = ge.getAvailableFontFamilyNames();
        for (final var fontFamilyName : fontFamilyNames) {
            if (fontFamilyName.equalsIgnoreCase(family))
                return true;
        }
        return false;
    }

    /**
     * Prefers the family in strings[1] when it is installed, else strings[0]; each call checks
     * again, with no cached answer.
     */
    public static String getFontName() {
        if (hasFontFamily(strings[1])) {
            return strings[1];
        }
        return strings[0];
    }

    // XORs each character with a repeating five-value key
    private static String unscrambleString(char[] data) {
        // Works in place on the given array, which scrambleChars always creates fresh. Position i
        // uses the key chosen by i % 5, e.g. position 7 uses 81.
        for (int i = 0; i < data.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 105;
                    break;
                case 1:
                    key = 37;
                    break;
                case 2:
                    key = 81;
                    break;
                case 3:
                    key = 122;
                    break;
                default:
                    key = 13;
                    break;
            }
            data[i] ^= key;
        }
        // Interning makes equal results share one String instance.
        return new String(data).intern();
    }

    // A single-character literal gets its character masked once more
    private static char[] scrambleChars(String data) {
        // toCharArray returns a new array, so the in-place XOR in unscrambleString never changes
        // the literal.
        char[] src = data.toCharArray();
        // For one character, this XOR with 13 and the later XOR with 105 at position 0 add up to a
        // single XOR with 100.
        if (src.length == 1) {
            src[0] ^= 13;
        }
        return src;
    }
}
