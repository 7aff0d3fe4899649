/*
 * Orders nodes depth first over an IndexedMap from each node to its child list. visit adds a node
 * to the sorted list only after all its children, so children come before parents. The visited set
 * holds the nodes on the current path, and reaching one of them again raises a cycle error.
 */
package app.decode;

import app.collection.IndexedMap;
import app.compat.util.ObjectPool;

import java.util.ArrayList;
import java.util.HashSet;

public final class TopologicalGraph<T> {
    public final ObjectPool<ArrayList<T>> pool = new ObjectPool<>(10);
    public final IndexedMap<T, ArrayList<T>> edges = new IndexedMap<>();
    public final ArrayList<T> nodes = new ArrayList<>();
    public final HashSet<T> visited = new HashSet<>();

    public void addNode(T node) {
        boolean containsNode = this.edges.indexOfKey(node) >= 0;
        if (!containsNode) {
            // A new node starts with a null child list. An existing node keeps its edges.
            this.edges.put(node, null);
        }
    }

    public final void visit(T node, ArrayList<T> sortedList, HashSet<T> visited) {
        if (sortedList.contains(node)) {
            return;
        }
        if (visited.contains(node)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        visited.add(node);
        ArrayList<T> children = this.edges.getOrDefault(node, null);
        if (children != null) {
            int childrenSize = children.size();
            for (int i = 0; i < childrenSize; i++) {
                visit(children.get(i), sortedList, visited);
            }
        }
        // Taking the node off the path after its children lets a node reached by two routes pass
        // without a false cycle error. The sortedList check then skips it.
        visited.remove(node);
        sortedList.add(node);
    }
}
