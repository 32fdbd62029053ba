/*
 * Callback that reports the clicked view and its list position.
 */
package garvirex.edu.pk.interfaces;

import android.view.View;

public interface ClickListener {
    void itemClicked(View view, int position);
}
