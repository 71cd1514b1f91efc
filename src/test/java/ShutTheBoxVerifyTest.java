import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

// Runs the verifier as users do: a child java process reading standard input.
public class ShutTheBoxVerifyTest {

  // Returns the exit code followed by standard error.
  private static String run(String input) throws IOException, InterruptedException {
    // The child reuses the test's class path so it can load ShutTheBoxVerify.
    Process p = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"), "ShutTheBoxVerify").start();
    // Closing standard input sends end of file; without it the verifier would wait for more lines.
    try (OutputStream in = p.getOutputStream()) {
      in.write(input.getBytes(StandardCharsets.UTF_8));
    }
    // Standard error is drained before waitFor, so a full pipe cannot block the child.
    String err = new String(p.getErrorStream().readAllBytes(), StandardCharsets.UTF_8).trim();
    // A clean run yields "0 ", since the trimmed empty error text follows the space.
    return p.waitFor() + " " + err;
  }

  @Test
  public void correctTableVerifiesAndWrongValueNamesItsLine() throws Exception {
    // 13,2 needs the value of 3,2 from the line before.
    assertEquals("0 ", run(",1,0.0\n3,2,0.8333333333333333\n13,2,0.6388888888888888\n12,3,0.25\n"));
    assertEquals("1 incorrect value in 12,3,0.75", run("12,3,0.75\n"));
    // NaN compares false with everything, so it must not pass as close enough.
    assertEquals("1 incorrect value in ,1,NaN", run(",1,NaN\n"));
    assertEquals("1 incorrect value in 12,3,NaN", run("12,3,NaN\n"));
  }

  @Test
  public void inputMistakesAreRejectedWithTheirOwnMessage() throws Exception {
    assertEquals("1 incorrect number of inputs in 1", run("1\n"));
    assertEquals("1 invalid character in tiles in 1a,0.5", run("1a,0.5\n"));
    assertEquals("1 duplicate tile in 11,0.5", run("11,0.5\n"));
    assertEquals("1 invalid digit for tile in 0,0.5", run("0,0.5\n"));
    assertEquals("1 invalid target for P2 in 1,44,0.5", run("1,44,0.5\n"));
    assertEquals("1 invalid value in 1,x", run("1,x\n"));
    // Each line's successors must come from earlier lines, as 3,2 did in the table above.
    assertEquals("1 missing successor 3,2 for line 13,2,0.6388888888888888", run("13,2,0.6388888888888888\n"));
  }
}
