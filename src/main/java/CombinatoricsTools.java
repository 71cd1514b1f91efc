import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// Useful static methods for producing subsets of a set
public class  CombinatoricsTools {

  // Create a list of all subsets of set elements from an iterable, given without order or multiplicity of elements
  
  static public <T> List<List<T>> subsets(Iterable<T> solutionSpace) {
    List<List<T>> allSubsets = new ArrayList<>();
    List<T> list = new ArrayList<>();
    // Duplicates in the input are kept as separate positions and would give repeated subsets.
    solutionSpace.forEach(list::add);
    // Indexes start as the identity permutation, so the helper's increasing check compares
    // original positions.
    int [] indexes  = new int[list.size()];
    
    for (int i=0; i<indexes.length; i++) indexes[i]=i;

    // Sizes run from 0 to n, so the output is grouped by size with the empty list first: 2^n
    // lists, e.g. 8 for 3 elements.
    for (int i=0;i<=list.size(); i++) 
      subsetsHelper(indexes,allSubsets, list, 0, i);

    return allSubsets;
  }

  // Recursive algorithm to generate the subset of specific size 
  // solution space specified by indexing to elements of list
  // cntChosen is the number of leading indexes already chosen for the partial solution
  // size is size of solution requested
  
  static private <T> void subsetsHelper(int [] indexes, List<List<T>> allSubsets,List<T> list, int cntChosen, int size) {
    if (cntChosen == size) {
      List<T> subset = new ArrayList<>();
      // Chosen indexes are increasing, so each subset keeps the input's order.
      for (int i=0;i<cntChosen;i++) subset.add(list.get(indexes[i]));
      allSubsets.add(subset);
    }
    else 
      for (int i=cntChosen;i<indexes.length;i++) {
	// keep chosen indexes increasing so each subset is produced only once
        if (cntChosen == 0 || indexes[i]>indexes[cntChosen-1]) {
          swap(indexes,cntChosen,i); // make element cntChosen an element of subset since enforced order
          subsetsHelper(indexes, allSubsets, list,cntChosen+1,size); // recurse to next element
          swap(indexes,cntChosen,i); // restore order
        }
      }
  }

  // Standard swap for array
  static private void swap(int [] a, int i, int j) {
    int temp = a[i]; a[i] = a[j]; a[j] = temp;
  }

  // Quick test harness; tries to print all subsets of args
  static public void main(String[] args) {
    List<String> argslist = Arrays.asList(args);
    for (List<String> as : subsets(argslist))
      System.out.println(as);
  }
}
