/**
 * Checked exception carrying a message that describes a rejected input line.
 */
public class ShutTheBoxException extends Exception {
	public ShutTheBoxException(String s) {
		super(s);
	}

}
