/*
 * Orders Candidate values by ascending f(). Lower values come first and equal values give 0. f()
 * is called once per candidate for each of the two comparisons.
 */
package unnamed;

import java.util.Comparator;

final class LevelComparator
  implements Comparator<Candidate>
{
  private LevelComparator()
  {
  }

  /**
   * Takes another comparator but reads nothing from it; the result matches the private
   * constructor.
   */
  LevelComparator(LevelComparator other)
  {
    this();
  }

  @Override
  public int compare(Candidate paramCandidate1, Candidate paramCandidate2)
  {
    try
    {
      if (paramCandidate1.f() < paramCandidate2.f())
        return -1;
    }
    catch (RuntimeException localRuntimeException2)
    {
      throw localRuntimeException2;
    }
    try
    {
      if (paramCandidate1.f() > paramCandidate2.f())
        return 1;
      return 0;
    }
    catch (RuntimeException localRuntimeException1)
    {
      throw localRuntimeException1;
    }
  }
}
