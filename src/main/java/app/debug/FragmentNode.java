/*
 * Tree node pairing a display name with its child nodes; children is null when a fragment has no
 * child fragments.
 */
package app.debug;

import java.util.List;

public class FragmentNode {
    public CharSequence name;
    public List<FragmentNode> children;

    public FragmentNode(CharSequence name,List<FragmentNode> children) {
        this.name = name;
        this.children = children;
    }
}
