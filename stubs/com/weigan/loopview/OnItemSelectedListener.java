// Stand-in for weigan LoopView (com.weigan.loopview), not served: told the index the wheel settled on.
package com.weigan.loopview;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
