import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

public class ShutTheBoxState {
  // The three pieces of data necessary will be variously stored according to game state and player
  private SortedSet<Integer> tilesRemaining;  // the game tiles that could be removed on a player's turn
  private int player;     // -1 = n/a, 1 = P1, 2 = P2
  private int score;      // necessary for a state where a player has made the first move of a turn
  private int target;     // only necessary for state where P2 is to move
  private int hash;       // cached hash code since will be used often

  private static List<Integer> allTiles = new ArrayList<>();

  static {
    for (int i=1;i<=9;i++) allTiles.add(i); // Standard tiles
  }

  public ShutTheBoxState(Collection<Integer> tilesRemaining) {
    this.tilesRemaining = new TreeSet<>(tilesRemaining);
    this.player=1;
    // P1 leaves target out of the hash because equals ignores target for P1.
    this.hash = (this.tilesRemaining.hashCode()<<7)+(player-1);

    setScore();
  }

  public ShutTheBoxState(Collection<Integer> tilesRemaining,int target) {
    this.tilesRemaining = new TreeSet<>(tilesRemaining);
    this.target = target;
    this.player=2;
    this.hash = (this.tilesRemaining.hashCode()<<7)+(this.target<<6)+(player-1);
    setScore();
  }
  private ShutTheBoxState(Collection<Integer> tilesRemaining, int target, int score) {
    this.tilesRemaining = new TreeSet<>(tilesRemaining);
    this.target = target;
    this.score = score;
    this.player = -1;
    // Player -1 makes isTerminal true, so verifyValue never looks these states up in the value
    // map.
    this.hash = 0;  // This happens only as an imaginary state successor of another state
  }

  public boolean isTerminal() {
    // A state is terminal if no tiles remain or the turn has ended. For P2 it is also terminal if
    // the score is below the target.
    return (tilesRemaining.size()==0 || player==-1
        || (player != 1 && target == 0)
        || (player ==2 && score<target));
  }
  // Value of a terminal state
  // P1 turn: 1; otherwise 1 when there is no target or score is above it, 0 when below, .5 when tied
  public double terminalValue() {
    if (player != 1) {
      if (target==0 || score > target) return 1;
      if (score < target) return 0;
      return .5;
    }
    return 1;
  }

  private void setScore() {
    score=0;
    for (int t: tilesRemaining) score+=t;
  }

  private List<ShutTheBoxState> successors(int roll) {
    // The key must be ascending to match the precomputed keys; TreeSet iteration and subsets of
    // allTiles are both ascending.
    List<List<Integer>> moves = possibleMoves.get(roll).get(new ArrayList<>(tilesRemaining));
    List<ShutTheBoxState> successorStates = new ArrayList<>();
    // With no legal move, P1 hands P2 the full tiles with P1's score as target. A stuck P2 gives
    // an ended state holding target and score.
    if (moves.size()==0) {
      if (player==1)
        successorStates.add(new ShutTheBoxState(allTiles,score));
      if (player==2)
        successorStates.add(new ShutTheBoxState(allTiles,target,score));
    } else {
      for (List<Integer> m : moves)
        if (player == 1) successorStates.add(new ShutTheBoxState(m));
        else successorStates.add(new ShutTheBoxState(m, target));
    }
    return successorStates;
  }

  private static Map<Integer,Map<List<Integer>,List<List<Integer>>>> possibleMoves;

  // Pre-compute and store all possible moves
  // Possible moves represented as a map from value rolled to map from tiles-available to list of tiles left after each move for that value
  static {
    possibleMoves = new HashMap<>();

    // Rolls run from 1 to 12, covering one die and the sum of two.
    for (int i=1;i<=12;i++) possibleMoves.put(i,new HashMap<>());

    for (List<Integer> as : CombinatoricsTools.subsets(allTiles)) {
      // Every tile set gets a list for every roll, even an empty one, so lookups in successors do
      // not return null.
      for (int i=1;i<=12;i++) possibleMoves.get(i).put(as,new ArrayList<>());
      int sum=0;
      for (int i : as) sum+=i;
      for (List<Integer> sublist : CombinatoricsTools.subsets(as)) {
        int sublistSum = 0;
        for (int i : sublist) sublistSum+=i;
        // diff is the sum of the tiles removed. For [1,2,3], keeping [3] gives diff 3, so [3] is a
        // move for roll 3. Keeping all tiles (diff 0) is not a move.
        int diff = sum-sublistSum;
        if (diff>=1 && diff<=12)
          possibleMoves.get(diff).get(as).add(sublist);
      }
    }
  }

  @Override
  public boolean equals(Object u) {
    if (!(u instanceof ShutTheBoxState)) return false;
    ShutTheBoxState su = (ShutTheBoxState) u;
    // Score is not compared.
    return (su.tilesRemaining.equals(tilesRemaining) && su.player==player
        && (player == 1 || su.target==target)) ;
  }

  @Override
  public String toString() {
    StringBuilder r = new StringBuilder();
    for (int i : tilesRemaining) r.append(i);
    // Same layout as the input lines, e.g. "1359,12".
    if (player==2) r.append(",").append(target);
    if (player==-1) r.append(",").append(target).append(",").append(score);
    return r.toString();
  }

  @Override
  public int hashCode() {
    return hash;
  }

  // Use this to test value file.
  // It assumes that values stores value from perspective of player
  public boolean verifyValue(double value, Map<ShutTheBoxState,Double> values, double eps) throws MissingSuccessorException {
    if (isTerminal()) {
      if (!(Math.abs(value -terminalValue())<=eps)) return false;
    } else {
      // Score here is the sum of the remaining tiles.
      int scaleFactor = score > 6 ? 2 : 1;  // two dice when score is above 6, otherwise one
      int scaleValue = player ==1 ? 1: -1;  // scale the value to the player

      // Expected value will consider all possible dice rolls
      // Uniform with one die; with two dice the sum follows the usual triangular distribution
      double ev = 0.0;  // accumulate expected value
      for (int roll = 1*scaleFactor; roll<=6*scaleFactor;roll++) {
        // Two dice: roll 7 is 6/36, and rolls 2 and 12 are 1/36 each.
        double probOfRoll = scaleFactor==1 ? 1.0/6.0 : (6-Math.abs(7-roll))/36.0;
        // A non-terminal state always has at least one successor, so this never stays at negative
        // infinity.
        double bestValue = Double.NEGATIVE_INFINITY; // best value over the possible moves

        // Fetch the value from each successor (successor values must already be known)
        for (ShutTheBoxState u : successors(roll)) {
          double successorValue;
          if (u.isTerminal()) successorValue = u.terminalValue();
          else if (values.containsKey(u)) successorValue = values.get(u);
          else throw new MissingSuccessorException(u.toString());
          // For P2 the -1 factor turns this max into a min; the sum below undoes the factor.
          bestValue = Math.max(bestValue, scaleValue*successorValue);
        }
        // Scale back as necessary to compute value of the move with this dice roll
        ev += probOfRoll*scaleValue*bestValue;  // apply the factor
      }
      if (!(Math.abs(value - ev)<=eps)) return false;
    }
    return true;
  }
}
