/*
 * Text view that loads a typeface named by a layout attribute from fonts/<name>.ttf in the app
 * assets and keeps it in a static map for reuse. It can also force all displayed text to upper
 * case. The overridden setText applies that flag, so it covers text set from XML and any text set
 * later.
 */
package at.valtetia.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import at.valtetia.common.Styleables;

import java.util.HashMap;

public class FontTextView extends TextView
{
	public static final String FONT_FOLDER = "fonts/";
	public static final String FONT_FILE_EXTENTION = ".ttf";

	/**
	 * A separate cache from the one FontButton uses, so the same font may be loaded once for each
	 * class.
	 */
	public static HashMap<String, Typeface> TYPEFACES = new HashMap<String, Typeface>();

	private Typeface typeface;
	private boolean allCaps;

	public FontTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.applyFontAttributes(attrs);
	}

	public FontTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.applyFontAttributes(attrs);
	}

	public FontTextView(Context context)
	{
		super(context);
		this.applyFontAttributes(null);
	}

	private void applyFontAttributes(AttributeSet attrs)
	{
		// In the layout editor preview, attributes are skipped and the view shows the default
		// typeface in normal case.
		if (this.isInEditMode() == false && attrs != null)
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
							String fontFileName = FONT_FOLDER + fontName + FONT_FILE_EXTENTION;
							this.typeface = Typeface.createFromAsset(getContext().getAssets(), fontFileName);
							TYPEFACES.put(fontName, this.typeface);
						}

						// The size is read before the typeface changes and set again in pixels, so
						// the pixel size in effect before the switch is kept.
						float fontSize = this.getTextSize();
						
						this.setTypeface(this.typeface);
						this.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}

				// Read even when no font name is given, so upper-casing works on its own.
				this.allCaps = typedArray.getBoolean(2, false);
				
				if (allCaps)
				{
					// The superclass constructor already set the XML text while allCaps was still
					// false, so the text is set again to pass it through the upper-casing
					// override.
					this.setText(this.getText());
				}
			}
		}
	}
	
	@SuppressLint("DefaultLocale")
	@Override
	public void setText(CharSequence text, BufferType type)
	{
		// "Hello" becomes "HELLO" using the default locale. Going through toString drops any
		// styling spans.
		super.setText(this.allCaps ? text.toString().toUpperCase() : text, type);
	}
}
