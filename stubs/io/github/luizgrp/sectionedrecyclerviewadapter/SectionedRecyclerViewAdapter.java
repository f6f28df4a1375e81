/*
 * Stand-in for the sectioned RecyclerView adapter library
 * (io.github.luizgrp.sectionedrecyclerviewadapter), which no registry here serves. A
 * RecyclerView.Adapter that lays out the added sections one after another, each as its header
 * row followed by its item rows, and lets the sections make and bind their own view holders.
 */
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** View types come in pairs, one pair a section: 2 * index for its header, one more for its items. */
    private final List<StatelessSection> sections = new ArrayList<>();

    public void addSection(StatelessSection section) {
        sections.add(section);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (StatelessSection section : sections) {
            count += section.rows();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        for (int index = 0; index < sections.size(); index++) {
            StatelessSection section = sections.get(index);
            if (position < section.rows()) {
                return 2 * index + (section.hasHeader() && position == 0 ? 0 : 1);
            }
            position -= section.rows();
        }
        throw new IndexOutOfBoundsException("No row at " + position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        StatelessSection section = sections.get(viewType / 2);
        boolean header = viewType % 2 == 0;
        View view = LayoutInflater.from(parent.getContext()).inflate(
                header ? section.parameters.headerResourceId : section.parameters.itemResourceId, parent, false);
        return header ? section.getHeaderViewHolder(view) : section.getItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        for (StatelessSection section : sections) {
            if (position < section.rows()) {
                if (!section.hasHeader()) {
                    section.onBindItemViewHolder(holder, position);
                } else if (position == 0) {
                    section.onBindHeaderViewHolder(holder);
                } else {
                    section.onBindItemViewHolder(holder, position - 1);
                }
                return;
            }
            position -= section.rows();
        }
    }
}
