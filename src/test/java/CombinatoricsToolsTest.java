/*
 * Captures standard output while CombinatoricsTools.main runs on three arguments, then checks it
 * printed all eight subsets, grouped by size and in argument order.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.jupiter.api.Test;

public class CombinatoricsToolsTest {

  @Test
  public void printsEverySubsetOfItsArgumentsInOrder() {
    PrintStream out = System.out;
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    System.setOut(new PrintStream(buffer, true));
    try {
      CombinatoricsTools.main(new String[] {"a", "b", "c"});
    } finally {
      // Restoring in finally keeps later output going to the real console even if main throws.
      System.setOut(out);
    }
    assertEquals("[]\n[a]\n[b]\n[c]\n[a, b]\n[a, c]\n[b, c]\n[a, b, c]\n", buffer.toString().replace(System.lineSeparator(), "\n"));
  }
}
