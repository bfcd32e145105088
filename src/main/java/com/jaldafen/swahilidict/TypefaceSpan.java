package com.jaldafen.swahilidict;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Sets the typeface loaded from an asset path on the text it covers, as the action-bar titles use
 * it. createFromAsset throws if the file is missing.
 */
public class TypefaceSpan extends MetricAffectingSpan {

	private Typeface mTypeface;

	public TypefaceSpan(Context context, String typefaceName) {
		mTypeface = Typeface.createFromAsset(context.getAssets(), typefaceName);
	}

	@Override
	public void updateMeasureState(TextPaint p) {
		p.setTypeface(mTypeface);
	}

	@Override
	public void updateDrawState(TextPaint tp) {
		tp.setTypeface(mTypeface);
	}
}
