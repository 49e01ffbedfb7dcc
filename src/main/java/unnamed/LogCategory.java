package unnamed;

/** The channels of the program's log; ErrorLog keeps one logger per constant and names it by ordinal. */
public enum LogCategory {
	LOG_UNKNOWN, LOG_SYSTEM, LOG_GUI_MSG, LOG_SCORE_ADMIN, LOG_LIVE_CONNECT, LOG_MIDI_TRAFFIC, LOG_LN_LIVE,
	LOG_SEQUENCER, LOG_WIZARD, LOG_HISTORY, LOG_NOTIFIER, LOG_CLASSIFY_MSG, LOG_REHARM
}
