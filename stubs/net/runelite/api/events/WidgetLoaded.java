// Stand-in for the game client's API (not the client): an interface was loaded.
package net.runelite.api.events;

import lombok.Value;

@Value
public class WidgetLoaded
{
	int groupId;
}
