/* Lazy loading (window.echo): an image or frame with data-echo gets that address as its src once it
   comes within offset pixels of the screen. */
(function (w, d) {
  var offset = 0;
  function inView(el) {
    var r = el.getBoundingClientRect();
    return r.bottom >= -offset && r.top <= (w.innerHeight || d.documentElement.clientHeight) + offset;
  }
  w.echo = {
    init: function (opts) {
      offset = (opts && opts.offset) || 0;
      w.addEventListener('scroll', w.echo.render, false);
      w.addEventListener('load', w.echo.render, false);
      w.echo.render();
    },
    render: function () {
      var els = d.querySelectorAll('[data-echo]');
      for (var i = 0; i < els.length; i++) {
        if (inView(els[i])) {
          els[i].src = els[i].getAttribute('data-echo');
          els[i].removeAttribute('data-echo');
        }
      }
    }
  };
})(window, document);
