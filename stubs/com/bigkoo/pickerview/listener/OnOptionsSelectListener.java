// Stand-in for Android-PickerView 4.1.x (com.bigkoo.pickerview), not served: told the chosen option indexes.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
