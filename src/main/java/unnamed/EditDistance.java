/*
 * Computes the Levenshtein distance between two character sequences by filling a full
 * dynamic-programming table in which an insertion, a deletion or a substitution each cost one.
 */
package unnamed;

public class EditDistance
{

	private static int minOfThree(int a, int b, int c)
	{
		return Math.min(Math.min(a, b), c);
	}

	public static int distance(CharSequence s, CharSequence t)
	{
		// Cell [i][j] is the distance between the first i chars of s and the first j chars of t;
		// "ab" against "b" ends at 1.
		int[][] dist= new int[s.length() + 1][t.length() + 1];
		for (int i = 0; i <= s.length(); i++)
			dist[i][0] = i;
		for (int i = 1; i <= t.length(); i++) dist[0][i] = i;
		for (int i = 1; i <= s.length(); i++)
			for (int j = 1; j <= t.length(); j++)
				dist[i][j] = minOfThree(dist[i - 1][j] + 1,
										dist[i][j - 1] + 1,
										dist[i - 1][j - 1] +
										(s.charAt(i - 1) == t.charAt(j - 1)
										 ? 0 : 1));
		return dist[s.length()][t.length()];
	}
}
