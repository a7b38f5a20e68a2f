/*
 * Base callback type for screens and widgets. Every event method has an empty body, so a subclass
 * overrides only the callbacks it handles, and all other events are silently ignored. In the shown
 * code, HighlightPanel reports hits through onTap, and ConfirmDialog overrides onButtonPressed and
 * calls its parent's onConfirm.
 */
package classical.gaming.EscapeToUnknown.ui;

public abstract class ScreenListener {

	public void onResume() { }
	public void onPause() { }

	public void onHide() { }
	public void onShow() { }
	public void onResize(int width, int height) { }
	
	public void onTap(int id) { }
	public void onSelect(int id) { }
	public void onRefresh() { }

	/**
	 * ConfirmDialog calls this with its dialogId as id, the yes or no answer as result and its
	 * requestId as subtarget.
	 */
	public void onConfirm(int id, boolean result, int subtarget) { }
	public void onButtonPressed(String value) { }
	public void onValueChanged(Integer value, int id) { }
	public void onMove(int id, int size) { }

	public void onLayout(int id, int index, int x, int y, int size) { }
	public void onScroll(int id, int index) { }
	public void onSwap(int index1, int index2) { }
	public void onDrop(int id, int index) { }
	public void onDelete(int id) { }
	public void onRemove(int id) { }
	public void onClose() { }
	public void onFinish() { }
	public void onUpdate() { }
	public void onLoad() { }
	public void onEnter() { }
	public void onExit() { }
	public void onInit() { }
	public void onReset() { }
	public void onStart() { }
	public void onProgress(int percents) { }
	public void onTick() { }
	public void onBack() { }
}
