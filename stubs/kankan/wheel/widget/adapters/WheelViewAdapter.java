// Stand-in for the kankan wheel picker library: the adapter a WheelView shows its items from.
package kankan.wheel.widget.adapters;

import android.view.View;

/**
 * Items of a wheel: how many there are, the view of one row and the id behind it.
 */
public interface WheelViewAdapter {

	int getItemsCount();

	/**
	 * Returns the row view for index; convertView is an earlier row view to reuse, or null.
	 */
	View getItem(int index, View convertView);

	/** The id of the item at index, e.g. a province or city id. */
	int getItemId(int index);
}
