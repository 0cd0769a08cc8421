/*
 * Empty package-private class with no members, state or behavior.
 */
package app.client.main.util;

class Placeholder
{
}
