/*
 * Callback for a chosen item position and for a dismiss request.
 */
package app.dialog2;

public interface ItemSelectListener {
    void onItemSelected(int pos);
    void dismiss();
}
