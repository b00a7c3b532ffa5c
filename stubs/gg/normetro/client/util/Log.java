// Stand-in for the client's script framework (not the client): prints the script's log lines.
package gg.normetro.client.util;

public final class Log
{
	private Log()
	{
	}

	public static void info(String message)
	{
		System.out.println("    log info: " + message);
	}

	public static void error(String message)
	{
		System.out.println("    log error: " + message);
	}
}
