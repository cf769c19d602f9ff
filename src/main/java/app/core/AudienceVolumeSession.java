/*
 * Adds a switchable audience auto-volume mode to the session switcher. setEnabled and
 * supportsSwitching write and read the flag through enabledDelegate. updateAutoVolume turns a flag
 * value into volume commands sent through dispatchCommand. canActivateSource narrows the parent's
 * answer using the secondary-stream state.
 */
package app.core;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadWriteProperty;
import kotlinx.coroutines.CoroutineScope;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

public final class AudienceVolumeSession extends SessionAudioSwitcher {
	// Property metadata for the delegated "isEnabled" property
	public static final KProperty<Object>[] delegatedProperties = new KProperty[] {
		Reflection.mutableProperty1(
			new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AudienceVolumeSession.class), "isEnabled", "isEnabled()Z")
		)
	};
	@NotNull
	public final ReadWriteProperty enabledDelegate;

	public AudienceVolumeSession (
		@NotNull String appSessionId,
		boolean isEnabled,
		@NotNull CoroutineScope applicationScope
	) {
		super(appSessionId, isEnabled, applicationScope);
		Boolean initial = Boolean.FALSE;
		// The delegate starts at FALSE, independent of the isEnabled argument passed to the
		// superclass.
		this.enabledDelegate = new AudienceEnabledDelegate(initial, initial, this);
	}

	public static final void onEnabledChanged (AudienceVolumeSession session, boolean enabled) {
		session.updateAutoVolume(enabled);
	}

	public void setEnabled (boolean enabled) {
		this.enabledDelegate.setValue(this, delegatedProperties[0], enabled);
	}

	@Override
	public boolean supportsSwitching () {
		return (Boolean) this.enabledDelegate.getValue(this, delegatedProperties[0]);
	}

	public final void updateAutoVolume (boolean enabled) {
		String status = "Audience AutoVolume " + (enabled ? "ON" : "OFF");
		// With no subscribers, nothing is dispatched for either flag value.
		if (this.getSubscribers().isEmpty()) return;
		VolumeState requiredState;
		check: {
			if (enabled) {
				// Enabled while off-source with secondary streams sends two commands:
				// SwitchToSecondary here, then SwitchToSourceDelayed after the block.
				if (!this.isConnectedToSource() && this.hasSecondaryStreams()) {
					this.dispatchCommand(VolumeState.SwitchToSecondary);
					requiredState = VolumeState.SwitchToSourceDelayed;
					break check;
				}
				// Enabled with no source stream returns without dispatching anything.
				if (!this.hasSourceStream()) return;
				requiredState = VolumeState.SwitchToSource;
			} else {
				// Disabled keeps the current side: off-source sends SwitchToSecondary, and
				// on-source sends SwitchToSource.
				if (!this.isConnectedToSource()) {
					this.hasSecondaryStreams();
					requiredState = VolumeState.SwitchToSecondary;
				} else {
					requiredState = VolumeState.SwitchToSource;
				}
			}
		}
		this.dispatchCommand(requiredState);
	}

	@Override
	public boolean canActivateSource () {
		// True only if the parent allows activation and any pending secondary is also allowed.
		return (
			super.canActivateSource()
			&&
			(
				this.isSecondaryAllowed()
				||
				!this.isSecondaryPending()
			)
		);
	}
}
