/*
 * Holds one observable difficulty value as LiveData.
 */
package com.example.sudo.model;

import androidx.lifecycle.MutableLiveData;

public class StatisticsModel {
    private final MutableLiveData<Integer> playedDifficulty = new MutableLiveData<>();

    public MutableLiveData<Integer> getPlayedDifficulty() {
        return playedDifficulty;
    }
}
