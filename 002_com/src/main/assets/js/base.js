/* The content page's base: the app's night mode and text size as classes of <html>
   (wq.setNight(true|false), wq.setFontSize('small'|'middle'|'big')), set from the query at load. */
(function (w, d) {
  var wq = w.wq = w.wq || {}, root = d.documentElement;
  function swap(prefix, value) {
    root.className = (root.className.replace(new RegExp('\\b' + prefix + '-\\w+', 'g'), '') + ' ' + prefix + '-' + value).trim();
  }
  wq.setNight = function (night) { swap('theme', night ? 'night' : 'day'); };
  wq.setFontSize = function (size) { swap('font', size); };
  var query = w.location.search;
  wq.setNight(/[?&]night=1\b/.test(query));
  var font = /[?&]font=(\w+)/.exec(query);
  wq.setFontSize(font ? font[1] : 'middle');
})(window, document);
