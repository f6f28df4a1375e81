/*
 * Callback pair for a tap or a long press on a row, each passed the view and its position.
 */
package com.dalrizo.lani;

import android.view.View;

public interface ClickListener {
    void onClick(View view, int position);
    void onLongClick(View view, int position);
}
