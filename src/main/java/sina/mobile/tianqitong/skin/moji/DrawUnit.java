package sina.mobile.tianqitong.skin.moji;

/**
 * A drawn element of a setting.xml: its type and its position.
 */
public abstract class DrawUnit extends Layout {
	private String Type = "";
	private int X;
	private int Y;

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public int getX() {
		return X;
	}

	public void setX(int x) {
		X = x;
	}

	public int getY() {
		return Y;
	}

	public void setY(int y) {
		Y = y;
	}
}
