/*
 * A class with no fields or methods, so its instances carry no data.
 */
package app.api.misc

class EmptyResponse
