// Stand-in for the spinner dialog library in.galaxyofandroid.spinerdialog (not served by any registry here): the item pick callback.
package in.galaxyofandroid.spinerdialog;

public interface OnSpinerItemClick {
    void onClick(String item, int position);
}
