/** Stand-in for androidx.recyclerview.widget.RecyclerView.ViewHolder (AAR-only library), under the obfuscated name the app uses: a = the item view. */
package m1;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class l1_2 extends RecyclerView.ViewHolder {
    public final View a;

    public l1_2(View itemView) {
        super(itemView);
        a = itemView;
    }
}
