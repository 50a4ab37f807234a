package com.bytedance.sdk.openadsdk.core.multipro.state;

import com.common.decrypt_string;

import org.json.JSONObject;

public class ProcessState {

    public interface StateProvider {
        boolean isReady();
        ProcessState getState();
    }

    public boolean ready;
    public boolean unlocked;
    public boolean active;
    public boolean flagged;
    public boolean enabled;
    public long timeout;
    public long interval;
    public long duration;

	public void setReady(boolean ready) {
		this.ready = ready;
	}

    public ProcessState setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
        return this;
    }

    public ProcessState setActive(boolean active) {
        this.active = active;
        return this;
    }

    public ProcessState setFlagged(boolean flagged) {
        this.flagged = flagged;
        return this;
    }

    public ProcessState setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public ProcessState setTimeout(long timeout) {
        this.timeout = timeout;
        return this;
    }

    public ProcessState setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public ProcessState setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public JSONObject toJson() {
        JSONObject result = new JSONObject();

        String key = decrypt_string.decrypt(new int[]{16070, 175, 181, 133, 169, 171, 182, 170, 163, 178, 163, 162});
        try {
			result.put(key, active);
		} catch (Exception ignored) {
			return result;
		}

        key = decrypt_string.decrypt(new int[]{54425, 240, 234, 223, 235, 246, 244, 207, 240, 253, 252, 246, 221, 252, 237, 248, 240, 245, 201, 248, 254, 252});
        try {
			result.put(key, flagged);
		} catch (Exception ignored) {
			return result;
		}
		
        key = decrypt_string.decrypt(new int[]{2756, 173, 183, 130, 182, 171, 169, 128, 161, 176, 165, 173, 168, 148, 165, 163, 161});
        try {
			result.put(key, enabled);
		} catch (Exception ignored) {
			return result;
		}
		
        key = decrypt_string.decrypt(new int[]{2083, 71, 86, 81, 66, 87, 74, 76, 77});
        try {
			result.put(key, timeout);
		} catch (Exception ignored) {
			return result;
		}

        key = decrypt_string.decrypt(new int[]{50410, 158, 133, 158, 139, 134, 186, 134, 139, 147, 174, 159, 152, 139, 158, 131, 133, 132});
        try {
			result.put(key, interval);
		} catch (Exception ignored) {
			return result;
		}
		
        key = decrypt_string.decrypt(new int[]{31462, 133, 147, 148, 148, 131, 136, 146, 182, 138, 135, 159, 182, 137, 149, 143, 146, 143, 137, 136});
        try {
			result.put(key, duration);
		} catch (Exception ignored) {
			return result;
		}
		
        key = decrypt_string.decrypt(new int[]{62809, 48, 42, 24, 44, 45, 54, 9, 53, 56, 32});
        try {
			result.put(key, unlocked);
		} catch (Exception ignored) {
			return result;
		}

        key = decrypt_string.decrypt(new int[]{64586, 35, 57, 7, 63, 62, 47});
        try {
			result.put(key, ready);
		} catch (Exception ignored) {}

        return result;
    }

    public static ProcessState fromJson(JSONObject json) {
		if (json == null) {
			return null;
		}

		ProcessState state = new ProcessState();

		state.setActive(json.optBoolean(decrypt_string.decrypt(new int[]{3566, 135, 157, 173, 129, 131, 158, 130, 139, 154, 139, 138})));
		state.setFlagged(json.optBoolean(decrypt_string.decrypt(new int[]{8491, 66, 88, 109, 89, 68, 70, 125, 66, 79, 78, 68, 111, 78, 95, 74, 66, 71, 123, 74, 76, 78})));
		state.setEnabled(json.optBoolean(decrypt_string.decrypt(new int[]{32880, 25, 3, 54, 2, 31, 29, 52, 21, 4, 17, 25, 28, 32, 17, 23, 21})));

		state.setTimeout(json.optLong(decrypt_string.decrypt(new int[]{24259, 167, 182, 177, 162, 183, 170, 172, 173})));
		state.setInterval(json.optLong(decrypt_string.decrypt(new int[]{26289, 197, 222, 197, 208, 221, 225, 221, 208, 200, 245, 196, 195, 208, 197, 216, 222, 223})));
		state.setDuration(json.optLong(decrypt_string.decrypt(new int[]{56972, 239, 249, 254, 254, 233, 226, 248, 220, 224, 237, 245, 220, 227, 255, 229, 248, 229, 227, 226})));

		state.setUnlocked(json.optBoolean(decrypt_string.decrypt(new int[]{16542, 247, 237, 223, 235, 234, 241, 206, 242, 255, 231})));
		state.setReady(json.optBoolean(decrypt_string.decrypt(new int[]{28107, 162, 184, 134, 190, 191, 174})));

		return state;
    }
}
