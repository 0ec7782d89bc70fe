/*
 * Gives a button a custom typeface named by a layout attribute. The font is loaded from the app
 * assets as fonts/<name>.ttf, and each loaded typeface is kept in a static map keyed by that name,
 * so later buttons asking for the same name reuse it instead of reading the asset again.
 */
package at.valtetia.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import at.valtetia.common.Styleables;

import java.util.HashMap;

public class FontButton extends Button
{
	public static final String FONT_FOLDER = "fonts/";
	public static final String FONT_FILE_EXTENTION = ".ttf";

	/**
	 * Shared by every FontButton; keyed by the font name exactly as written in the attribute.
	 */
	public static HashMap<String, Typeface> TYPEFACES = new HashMap<String, Typeface>();

	private Typeface typeface;

	public FontButton(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.applyFontAttributes(attrs);
	}

	public FontButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.applyFontAttributes(attrs);
	}

	public FontButton(Context context)
	{
		super(context);
		this.applyFontAttributes(null);
	}

	/**
	 * Does nothing when there are no attributes, as with the code-only constructor, or when the
	 * font attribute is absent.
	 */
	private void applyFontAttributes(AttributeSet attrs)
	{
		if (attrs != null)
		{
			TypedArray typedArray = getContext().obtainStyledAttributes(attrs, Styleables.TextViewExtention);

			if (typedArray != null)
			{
				String fontName = typedArray.getString(0);

				if (fontName != null)
				{
					try
					{
						this.typeface = TYPEFACES.get(fontName);

						if (this.typeface == null)
						{
							// A name of "Title" resolves to "fonts/Title.ttf".
							String fontFileName = FONT_FOLDER + fontName + FONT_FILE_EXTENTION;
							this.typeface = Typeface.createFromAsset(getContext().getAssets(), fontFileName);
							TYPEFACES.put(fontName, this.typeface);
						}

						this.setTypeface(this.typeface);
					}
					catch (Exception e)
					{
						// If loading fails, for example because the asset is missing, the error is
						// only printed and the button keeps its default typeface.
						e.printStackTrace();
					}
				}
			}
		}
	}
}
