/*
 * These are the callbacks that settings cards use to ask their host for weather refreshes,
 * closing, cities, contacts or photos.
 */
package app.home;

public interface CardListener
{
  void onWeatherUpdated();

  void dismiss();

  void downloadAnimations(WeatherCard sender);

  void onCityRequested(DualLineCard card);

  void onContactsOpened(ContactsCard card);

  void pickPhoto(PhotoPage card, int area);
}
