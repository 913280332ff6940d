/*
 * A FragmentManager-based page adapter whose getCount returns 0 and whose getItem returns null for
 * any position, so a pager bound to it has no pages. Its three edit flags start false, and only
 * the gender flag has a setter.
 */
package com.telrevel.singles.Main.Tests;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class ProfilePagerAdapter extends FragmentPagerAdapter {

    private boolean isGenderEdited = false;
    private boolean isRelationshipStatusEdited = false;
    private boolean isSmokingEdited = false;

    public ProfilePagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Fragment getItem(int position) {
        return null;
    }

    public void setGenderEdited(boolean edited) {
        this.isGenderEdited = edited;
    }
}
