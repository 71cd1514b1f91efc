/*
 * Reads value lines from standard input and checks each against the game rules, using only states
 * accepted on earlier lines as successor values. A line is either tiles and a value (player 1) or
 * tiles, a target and a value (player 2). Each verified state is added to a shared map, so
 * successors must appear before the states that need them. The first malformed, incorrect or
 * unsupported line prints a message and exits with status 1.
 */
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public class ShutTheBoxVerify {
  public static void main(String[] args) {

    Map<ShutTheBoxState,Double> values = new HashMap<>();
    // Starts empty so the number-format handler can still print a line if parsing fails.
    String line = "";
    try {
      Scanner scanner = new Scanner(System.in);
      while (scanner.hasNextLine()) {
        line = scanner.nextLine();
        String split[] = line.split(",");
        // Trailing empty fields are dropped by split, so "123," has one field and is rejected
        // here.
        if (split.length<2 || split.length>3) throw new ShutTheBoxException("incorrect number of inputs in "+line);
        // One field after the tiles means player 1; two means player 2.
        int N = split.length-1;
        String tiles = split[0];
        List<Integer> aTiles = new ArrayList<>();
        for (int i=0;i<tiles.length();i++) {
          char c = tiles.charAt(i);
          if (!Character.isDigit(c)) throw new ShutTheBoxException("invalid character in tiles in "+line);
          int d = Character.getNumericValue(c);
          // A tile string such as "112" fails here before any range check.
          if (aTiles.contains(d)) throw new ShutTheBoxException("duplicate tile in "+line);
          // A '0' passes the digit test but is rejected by this range check.
          if (d<1 || d>9) throw new ShutTheBoxException("invalid digit for tile in "+line);
          aTiles.add(d);
        }
        if (N==1) {  // Player 1
          ShutTheBoxState state = new ShutTheBoxState(aTiles);
          double value = Double.parseDouble(split[1]);
          try {
            // Values may differ from the computed expectation by up to 1e-7.
            if (!state.verifyValue(value, values,1e-7)) {
              System.err.println("incorrect value in "+line);
              System.exit(1);
            }
            else values.put(state,value);
          } catch (MissingSuccessorException e) {
            throw new ShutTheBoxException("missing successor "+e.getMessage()+" for line "+line);
          }
        }
        else { // Player 2
          int target = Integer.parseInt(split[1]);
          // Targets outside 1 to 43 are rejected before the state is built.
          if (target < 1 || target > 43) throw new ShutTheBoxException("invalid target for P2 in "+line);
          double value = Double.parseDouble(split[2]); // input file uses P1 perspective
          ShutTheBoxState state = new ShutTheBoxState(aTiles, target);
          try {
            if (!state.verifyValue(value,values,1e-7)) {
              System.err.println("incorrect value in "+line);
              System.exit(1);
            } else values.put(state,value);
          } catch (MissingSuccessorException e) {
            throw new ShutTheBoxException("missing successor "+e.getMessage()+" for line "+line);
          }
        }
      }
    } catch (NumberFormatException e) {
      System.err.println("invalid value in "+line);
      System.exit(1);
    } catch (ShutTheBoxException e) {
      System.err.println(e.getMessage());
      System.exit(1);
    }
  }
}
