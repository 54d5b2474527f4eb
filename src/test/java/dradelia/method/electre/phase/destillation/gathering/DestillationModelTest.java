/*
 * Checks the distillation on a five-alternative matrix written to a temporary file, covering
 * decimal commas, a second cut inside a tied distillate, the reversed ascending ranking, and the
 * merge of both rankings into the final ranking.
 */
package dradelia.method.electre.phase.destillation.gathering;

import static org.junit.Assert.assertArrayEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DestillationModelTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	// A outranks X, X outranks B and C, the rest is 0.3 both ways (one row with decimal commas).
	@Test
	public void distilsWithTheCutRepeatsTiesTurnsAscendingAndKeepsIncomparablesEqual() throws Exception {
		Path file = folder.newFile().toPath();
		Files.writeString(file, "A;X;Y;B;C\n1;0.9;0.3;0.3;0.3\n0.3;1;0.3;0.9;0.9\n0,3;0,3;1;0,3;0,3\n"
				+ "0.3;0.3;0.3;1;0.3\n0.3;0.3;0.3;0.3;1\n");
		DestillationModel model = new DestillationModel(file.toString());
		model.importarDatos();
		// With alfa 0 the threshold is 0.1 at every λ; the first cut 0.9 leads to λ' =
		// maxBelow(0.8) = 0.3.
		model.executeDestillation(0, 0.1);
		// Only the cut at λ' = 0.3 finds the outrankings; A over X takes the repeat inside {A, X}.
		assertArrayEquals(new int[] { 1, 2, 3, 3, 3 }, model.getRankingDes());
		// B and C are the worst distillate, found first.
		assertArrayEquals(new int[] { 1, 2, 1, 3, 3 }, model.getRankingAsc());
		// X is better descending, Y ascending: neither stands above the other.
		assertArrayEquals(new int[] { 1, 2, 2, 3, 3 }, model.getFinalRanking());
	}
}
