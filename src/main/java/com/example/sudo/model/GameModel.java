/*
 * Holds two observable flags, for a saved challenge and a saved backup; callers observe or set
 * them through the returned LiveData.
 */
package com.example.sudo.model;

import androidx.lifecycle.MutableLiveData;

public class GameModel {
    private final MutableLiveData<Boolean> challengeSaved = new MutableLiveData<>();
    private final MutableLiveData<Boolean> backupSaved = new MutableLiveData<>();

    public MutableLiveData<Boolean> getChallengeSaved() {
        return challengeSaved;
    }

    public MutableLiveData<Boolean> getBackupSaved() {
        return backupSaved;
    }
}
