/*
 * Holds one alternative's name, fixed at construction.
 */
package dradelia.entity.problemelement.entities;

/**
 * One alternative of the problem.
 */
public class Alternative {

	private String name;

	public Alternative(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
