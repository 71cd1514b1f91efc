// When a successor value is necessary and missing we throw this

public class MissingSuccessorException extends Exception {
	/**
	 * The message holds the toString form of the state that has no value.
	 */
	public MissingSuccessorException(String s) {
		super(s);
	}
}
