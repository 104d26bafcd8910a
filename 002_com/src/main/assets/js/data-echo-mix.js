/* Starts the lazy loading (echo-mix.js) of the content's images once the page is read. */
document.addEventListener('DOMContentLoaded', function () {
  if (window.echo) window.echo.init({offset: 200});
}, false);
