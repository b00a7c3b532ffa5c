// Stand-in for the game client (not the client): builds a chat line; a colour is marked as <name>.
package net.runelite.client.chat;

public class ChatMessageBuilder
{
	private final StringBuilder builder = new StringBuilder();

	public ChatMessageBuilder append(ChatColorType type)
	{
		builder.append('<').append(type.name().toLowerCase()).append('>');
		return this;
	}

	public ChatMessageBuilder append(String text)
	{
		builder.append(text);
		return this;
	}

	public String build()
	{
		return builder.toString();
	}
}
