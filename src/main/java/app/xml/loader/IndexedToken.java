/*
 * Coded exception that also carries a kind and a position, both fixed at construction.
 */
package app.xml.loader;

import app.util.CodedException;

public class IndexedToken extends CodedException {
	private int kind = 0;
	private int position = 0;
	
	public IndexedToken(String aMessage, int anErrorId, int positionV, int dv) {
		super(aMessage, anErrorId);
		this.position = positionV;
		kind = dv;
	}
	public int getKind() {
		return kind;
	}

	public int getPosition() { 
		return position;
	}
	
	
}
