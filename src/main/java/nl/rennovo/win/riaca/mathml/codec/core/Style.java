package nl.rennovo.win.riaca.mathml.codec.core;

public class Style {

	/**
	 * SIGN names a notation; VERBAL carries text written as an identifier.
	 */
	public static final int SIGN  = 0;
	public static final int VERBAL = 1;

	//kind of style: SIGN or VERBAL
	private int mKindStyle = -1;

	//style name, or the text of a verbal style
	private String mContentsStyle = "";

	public Style(int kindStyle, String contentsStyle) {
		mKindStyle = kindStyle;
		mContentsStyle = contentsStyle;
	}
	
	public Style(String contentsStyle) {
		mKindStyle = SIGN;
		mContentsStyle = contentsStyle;
	}

	public int getKindStyle() {
		return mKindStyle;
	}

	public String getContentsStyle() {
		return mContentsStyle;
	}

	/**
	 * Equal when kind and contents both match; removeDefaultStyle uses this to check the top
	 * style.
	 */
	public boolean equals(Style style) {
		return (style.getKindStyle()==mKindStyle && style.getContentsStyle().equals(mContentsStyle));
	}
}
