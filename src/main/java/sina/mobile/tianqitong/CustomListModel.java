/*
 * Backs a JList with a list of strings held by reference, not copied: size and items are read from
 * that list on every call, and no change events are fired.
 */
package sina.mobile.tianqitong;

import java.util.List;

import javax.swing.AbstractListModel;

/**
 * A read-only list model over a list of strings.
 */
public class CustomListModel extends AbstractListModel<String> {
    private List<String> mItems;

    public CustomListModel(List<String> items) {
        this.mItems = items;
    }

    @Override
    public int getSize() {
        return mItems.size();
    }

    @Override
    public String getElementAt(int index) {
        return mItems.get(index);
    }
}
