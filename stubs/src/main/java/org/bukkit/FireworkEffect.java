/* Stand-in for the Bukkit server API, not the real thing: only what MultiLobby calls. */
package org.bukkit;

public class FireworkEffect {
	public enum Type {
		STAR, BALL
	}

	private final String text;

	private FireworkEffect(String text) {
		this.text = text;
	}

	public static Builder builder() {
		return new Builder();
	}

	@Override
	public String toString() {
		return text;
	}

	public static class Builder {
		private boolean flicker, trail;
		private Type type;
		private Color color, fade;

		public Builder flicker(boolean flicker) {
			this.flicker = flicker;
			return this;
		}

		public Builder trail(boolean trail) {
			this.trail = trail;
			return this;
		}

		public Builder with(Type type) {
			this.type = type;
			return this;
		}

		/**
		 * Replaces the colour; Bukkit's withColor adds each colour to a list instead.
		 */
		public Builder withColor(Color color) {
			this.color = color;
			return this;
		}

		public Builder withFade(Color fade) {
			this.fade = fade;
			return this;
		}

		public FireworkEffect build() {
			return new FireworkEffect(type + " " + color + " fade " + fade + (trail ? " trail" : "") + (flicker ? " flicker" : ""));
		}
	}
}
