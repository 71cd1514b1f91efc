import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;

// Values are P1's chance of winning, a tie counting half.
public class ShutTheBoxStateTest {
  /**
   * Successor values for verifyValue; a needed state absent from the map raises
   * MissingSuccessorException.
   */
  private final Map<ShutTheBoxState, Double> values = new HashMap<>();

  @Test
  public void stuckP1HandsP2AllTilesWithItsScoreAsTargetAndUsesTwoDiceAboveSix() throws Exception {
    values.put(new ShutTheBoxState(List.of(1, 2, 3, 4, 5, 6, 7, 8, 9), 9), 0.5);
    // Roll 9 (4/36) shuts the box; every other roll of two dice leaves P1 stuck on 9.
    assertTrue(new ShutTheBoxState(List.of(9)).verifyValue(4.0 / 36 + 32.0 / 36 * 0.5, values, 1e-9));
  }

  @Test
  public void p2TakesTheMinimumAndATieIsAHalfWithOneDieAtSix() throws Exception {
    // Roll 3 may leave tiles 1 and 2 or tile 3; every other roll leaves a state worth 0.
    values.put(new ShutTheBoxState(List.of(2, 3), 3), 0.0);
    values.put(new ShutTheBoxState(List.of(1, 3), 3), 0.0);
    // P2 avoids this 0.8 option and takes 0.2, so roll 3 (1/6) gives 0.2 / 6.
    values.put(new ShutTheBoxState(List.of(1, 2), 3), 0.8);
    values.put(new ShutTheBoxState(List.of(3), 3), 0.2);
    assertTrue(new ShutTheBoxState(List.of(1, 2, 3), 3).verifyValue(0.2 / 6, values, 1e-9));
    // One die: roll 6 shuts the box (0), rolls 1 to 5 leave P2 tied on 6.
    assertTrue(new ShutTheBoxState(List.of(6), 6).verifyValue(5.0 / 12, values, 1e-9));
  }

  @Test
  public void missingSuccessorIsNamed() {
    MissingSuccessorException e = assertThrows(MissingSuccessorException.class,
        () -> new ShutTheBoxState(List.of(1, 2, 3), 3).verifyValue(0.2, values, 1e-9));
    // The state is named as a table line: its tiles as digits, then P2's target.
    assertEquals("23,3", e.getMessage());
  }
}
