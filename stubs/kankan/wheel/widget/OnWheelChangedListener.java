// Stand-in for the kankan wheel picker library: told when a wheel's chosen item changes.
package kankan.wheel.widget;

/**
 * Called whenever the chosen item of a wheel changes; oldValue is -1 when none was chosen.
 */
public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
