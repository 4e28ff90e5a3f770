/*
 * Shows two radio buttons from a view binding and reports the selection as an index: the second
 * button is 0 and anything else is 1. setIndex applies the same mapping in reverse.
 */
package com.elrinix.app.podcast.ui.customized;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import app.databinding.SectionGroupBinding;

public class SectionGroup extends RadioGroup {

    public interface SectionListener {

        void onSectionChanged(int index);
    }

    private SectionGroupBinding binding;
    private SectionListener sectionListener;

    public SectionGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    private void setupViews() {
        setOrientation(HORIZONTAL);
        binding = SectionGroupBinding.inflate(LayoutInflater.from(getContext()), this, true);
        setOnCheckedChangeListener(this::onCheckedChanged);
    }

    /**
     * The changed id is not used; only the state of secondRadio decides, so a cleared group also
     * reports 1.
     */
    private void onCheckedChanged(RadioGroup group, int id) {
        if (binding.secondRadio.isChecked()) {
            if (sectionListener != null) {
                sectionListener.onSectionChanged(0);
            }
        } else {
            if (sectionListener != null) {
                sectionListener.onSectionChanged(1);
            }
        }
    }

    /**
     * setChecked triggers onCheckedChanged, so setting an index also notifies the listener when
     * one is set.
     */
    public void setIndex(int index) {
        if (index == 0) {
            binding.secondRadio.setChecked(true);
        } else {
            binding.firstRadio.setChecked(true);
        }
    }

    public void setListener(SectionListener listener) {
        this.sectionListener = listener;
    }
}
