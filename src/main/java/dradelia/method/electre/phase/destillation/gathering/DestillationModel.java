/*
 * Reads a square credibility matrix and ranks the alternatives by ELECTRE III distillation.
 * importarDatos() must run before executeDestillation(), which stores alfa and beta for the
 * threshold s(λ) = alfa·λ + beta, builds the descending and ascending rankings, and merges them
 * into the final one. Ranking arrays are indexed like alternativas, and the getters return the
 * model's own arrays, null until a distillation runs.
 */
package dradelia.method.electre.phase.destillation.gathering;

import dradelia.entity.problemelement.entities.Alternative;
import dradelia.helper.DoubleHelper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Distillation of ELECTRE III over the credibility matrix read from a ';'-separated file: first
 * line the names, then one row of the matrix per alternative. Rankings give 1 to the best.
 */
public class DestillationModel {

	private String path;
	private Alternative[] alternativas;
	private double[][] credibility;
	private double alfa;
	private double beta;
	private int[] rankingDes;
	private int[] rankingAsc;
	private int[] finalRanking;

	public DestillationModel(String path) {
		this.path = path;
	}

	public void importarDatos() {
		List<String> lines;
		try {
			lines = Files.readAllLines(Paths.get(path));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		// The number of names sets the matrix size; each later line needs at least that many
		// fields, extra fields and lines are ignored, and a missing line throws.
		String[] names = lines.get(0).split(";");
		alternativas = new Alternative[names.length];
		credibility = new double[names.length][names.length];
		for (int i = 0; i < names.length; i++) {
			alternativas[i] = new Alternative(names[i].trim());
			String[] row = lines.get(i + 1).split(";");
			for (int j = 0; j < names.length; j++) {
				credibility[i][j] = DoubleHelper.ParseDouble(row[j]);
			}
		}
	}

	public Alternative[] getAlternativas() {
		return alternativas;
	}

	public String[] getAlternativasNames() {
		String[] names = new String[alternativas.length];
		for (int i = 0; i < names.length; i++) {
			names[i] = alternativas[i].getName();
		}
		return names;
	}

	public int[] getRankingDes() {
		return rankingDes;
	}

	public int[] getRankingAsc() {
		return rankingAsc;
	}

	public int[] getFinalRanking() {
		return finalRanking;
	}

	public void executeDestillation(double alfa, double beta) {
		this.alfa = alfa;
		this.beta = beta;
		rankingDes = rank(true);
		rankingAsc = rank(false);
		int n = alternativas.length;
		finalRanking = new int[n];
		// Each round gives the current level to every unranked alternative that no other unranked
		// one dominates, i.e. is no worse in both rankings and better in one. In the test,
		// descending {1,2,3,3,3} and ascending {1,2,1,3,3} give A level 1; then X (2,2) and Y
		// (3,1) dominate neither way and share level 2.
		for (int level = 1, left = n; left > 0; level++) {
			List<Integer> top = new ArrayList<>();
			for (int a = 0; a < n; a++) {
				boolean dominated = false;
				for (int b = 0; b < n; b++) {
					dominated |= finalRanking[b] == 0 && rankingDes[b] <= rankingDes[a] && rankingAsc[b] <= rankingAsc[a]
							&& (rankingDes[b] < rankingDes[a] || rankingAsc[b] < rankingAsc[a]);
				}
				if (finalRanking[a] == 0 && !dominated) {
					top.add(a);
				}
			}
			for (int a : top) {
				finalRanking[a] = level;
			}
			left -= top.size();
		}
	}

	private double s(double lambda) {
		return alfa * lambda + beta;
	}

	// Distils the whole set again and again; the ascending order is turned round at the end.
	private int[] rank(boolean descending) {
		int n = alternativas.length;
		int[] ranking = new int[n];
		List<Integer> left = new ArrayList<>();
		for (int a = 0; a < n; a++) {
			left.add(a);
		}
		int level = 0;
		while (!left.isEmpty()) {
			List<Integer> distillate = distil(left, descending);
			level++;
			for (int a : distillate) {
				ranking[a] = level;
			}
			left.removeAll(distillate);
		}
		if (!descending) {
			for (int a = 0; a < n; a++) {
				// Distillates came out worst first, so ranks are reversed; with 3 levels the first
				// distillate becomes 3.
				ranking[a] = level + 1 - ranking[a];
			}
		}
		return ranking;
	}

	private List<Integer> distil(List<Integer> d, boolean descending) {
		// Starts from the highest credibility between two members of d.
		double lambda = maxBelow(d, Double.POSITIVE_INFINITY);
		while (true) {
			// Cut kept at λ at most, so λ' goes down even when s(λ) is not positive.
			double next = maxBelow(d, Math.min(lambda, lambda - s(lambda)));
			// Score of each member: how many it outranks at the cut minus how many outrank it.
			int[] qualification = new int[d.size()];
			for (int i = 0; i < d.size(); i++) {
				for (int j = 0; j < d.size(); j++) {
					if (i != j && outranks(d.get(i), d.get(j), next)) {
						qualification[i]++;
						qualification[j]--;
					}
				}
			}
			int best = qualification[0];
			for (int q : qualification) {
				// The descending pass keeps the highest scores, the ascending pass the lowest.
				best = descending ? Math.max(best, q) : Math.min(best, q);
			}
			List<Integer> kept = new ArrayList<>();
			for (int i = 0; i < d.size(); i++) {
				if (qualification[i] == best) {
					kept.add(d.get(i));
				}
			}
			// Ties stay in d and are distilled again at a lower cut, until one is left or the cut
			// reaches 0.
			d = kept;
			if (d.size() == 1 || next == 0) {
				return d;
			}
			lambda = next;
		}
	}

	// Largest credibility between two alternatives of d that is below the cut; 0 when none.
	private double maxBelow(List<Integer> d, double cut) {
		// Starting at 0 means a single alternative or no value below the cut gives 0, which ends
		// distil().
		double max = 0;
		for (int a : d) {
			for (int b : d) {
				if (a != b && credibility[a][b] < cut) {
					max = Math.max(max, credibility[a][b]);
				}
			}
		}
		return max;
	}

	private boolean outranks(int a, int b, double lambda) {
		double sigma = credibility[a][b];
		// a outranks b when its credibility passes the cut and beats the reverse one by more than
		// s(σ); with s = 0.1, 0.9 against 0.3 outranks.
		return sigma > lambda && sigma > credibility[b][a] + s(sigma);
	}
}
