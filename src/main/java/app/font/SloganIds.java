/*
 * Three slogan string resource ids in a fixed order, fine print first and large letters last, read
 * by index.
 */
package app.font;

import cn.daltefen.solbevia.R;

import java.util.ArrayList;

public class SloganIds {
    public static ArrayList<Integer> sloganIds =new ArrayList<>(3);

    static {
        sloganIds.add(R.string.slogan_fine_print);
        sloganIds.add(R.string.slogan_standard_font);
        sloganIds.add(R.string.slogan_large_letters);
    }
}
