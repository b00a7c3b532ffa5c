// Stand-in for the game client (not the client): a stored setting of which one entry is selected.
package net.runelite.client.config;

public class ConfigStorageBox<T>
{
	private final T selected;

	public ConfigStorageBox()
	{
		this(null);
	}

	public ConfigStorageBox(T selected)
	{
		this.selected = selected;
	}

	public T selected(Class<T> type)
	{
		return type.cast(selected);
	}
}
