package com.valvavex.nxz2017.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel view adapter interface
 *
 */
public interface WheelViewAdapter {
    /**
     * Gets items count
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * Get a View that displays an item.That is just for optimization.
     * @param index the item index
     * @param convertView the wheel item View to be returned. (maby null)
     * @param parent the parent that this scroll will maybe added to.
     * @return Returns the item View.
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * Gets a View that show that there is no more items to be displayed...
     * In another word,this is a "empty item"
     * @param convertView the wheel item View to be returned. (maby null)
     * @param parent the parent that this scroll will maybe added to.
     * @return Returns the no items View.
     */
    View getEmptyItem(View convertView,ViewGroup parent);

    /**
     * Register an observer that is called when changes happen to the data used
     * by this adapter.
     * @param observer the single observer to registger.
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that is called when changes happen to the data
     * used by this adapter.
     * @param observer the single observer to unregister.
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
