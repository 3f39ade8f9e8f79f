/*
 * Holds mutable image settings: enabled flag, alignment, text, width, height, spacing, tooltip,
 * columns and rows. Each has a plain getter and setter, and only alignment is range-checked.
 */
package app.dialog.model;

public class ImageAttributes {

	protected boolean enabled;

	protected int alignment;

	protected String text;

	protected int width;

	protected int height;

	protected int spacing;

	protected String tooltip = null ;

	protected int columns;

	protected int rows;

	/**
	 * Defaults: enabled is true, text and tooltip are null, and every number is 0.
	 */
	public ImageAttributes() {
		super();
		this.text = null;
		this.rows = 0;
		this.spacing = 0;
		this.enabled = true;
		this.alignment = 0;
		this.height = 0;
		this.columns = 0;
		this.width = 0;
	}

	public int getAlignment() {
		return alignment;
	}

	public String getText() {
		return text;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getSpacing() {
		return spacing;
	}

	public String getTooltip() {
		return tooltip;
	}

	public int getColumns() {
		return columns;
	}

	public int getRows() {
		return rows;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean target) {
		enabled = target;
	}

	/**
	 * Accepts 0 through 4 inclusive. A value of 5 or -1 throws IllegalArgumentException and keeps
	 * the old alignment. The other setters store any value, including negative sizes.
	 */
	public void setAlignment(int target) {
		if (target < 0 ||
            target > 4) {
            throw new IllegalArgumentException(
                "Illegal image alignment: " + target
            ) ;
        }
		alignment = target;
	}

	public void setText(String target) {
		text = target;
	}

	public void setWidth(int target) {
		width = target;
	}

	public void setHeight(int target) {
		height = target;
	}

	public void setSpacing(int target) {
		spacing = target;
	}

	public void setTooltip(String target) {
		tooltip = target;
	}

	public void setColumns(int target) {
		columns = target;
	}

	public void setRows(int target) {
		rows = target;
	}

}
